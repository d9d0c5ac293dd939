/*
 * Pages through the characters of one sub-category in a full-screen ViewPager. A
 * CharacterPagerAdapter builds the pages from the "subCategoryId" and "animeName" intent extras,
 * and an ink-dot indicator follows the pager. The CharacterPage on screen gets each back press
 * first, and the activity closes only when that page declines it. A banner ad is requested into an
 * invisible view, and a CharacterCategoryAdListener holds the activity and that view.
 */
package net.quaderio.animexwallpaper.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.pixelcan.inkpageindicator.InkPageIndicator;

import app.anime.wallpaper.adapter.CharacterPagerAdapter;
import app.anime.wallpaper.fragment.CharacterPage;

import net.hmz.animewallpaper.R;

public class CharacterCategoryActivity extends AppCompatActivity {
    private ViewPager viewPager;
    private int subCategoryId;
    private String animeName;


    @Override
    public void onBackPressed() {
        CharacterPage currentFragment;
        CharacterPagerAdapter adapter = (CharacterPagerAdapter)viewPager.getAdapter();
        // The lookup relies on onCreate having already set the adapter. If handleBackPressed
        // returns true, the page has used the press. If it returns false, or the page is null, the
        // default back behaviour finishes the activity.
        currentFragment = (CharacterPage) adapter.getFragment(viewPager.getCurrentItem());
        if(currentFragment!=null){
            if(!currentFragment.handleBackPressed()){
                super.onBackPressed();
            }
        }
        else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.category_activity_layout);
        // Absent extras give 0 and null, which are handed on to the adapter unchanged.
        subCategoryId =  getIntent().getIntExtra("subCategoryId",0);
        animeName = getIntent().getStringExtra("animeName");
        viewPager = findViewById(R.id.viewPager);

        CharacterPagerAdapter pagerAdapter = new CharacterPagerAdapter(getSupportFragmentManager(),this,subCategoryId ,animeName);
        viewPager.setAdapter(pagerAdapter);
        // Two pages on each side of the current one stay alive; pages further away may be
        // destroyed and rebuilt when the user swipes back to them.
        viewPager.setOffscreenPageLimit(2);
        InkPageIndicator inkPageIndicator = findViewById(R.id.indicator);
        inkPageIndicator.setViewPager(viewPager);

        AdView mAdView = findViewById(R.id.adView);
        mAdView.setVisibility(View.INVISIBLE);
        MobileAds.initialize(this, getResources().getString(R.string.banner_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new CharacterCategoryAdListener(this,mAdView));

    }

    //Hide the NavigationBar
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flags are applied again on every focus gain, because the sticky immersive state can
        // be lost while another window holds focus.
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

}
