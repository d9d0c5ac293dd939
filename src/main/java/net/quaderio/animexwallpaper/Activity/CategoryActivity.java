/*
 * Shows the wallpapers of one sub-category as swipeable full-screen pages. The "subCategoryId" and
 * "animeName" intent extras go to an AnimePagerAdapter, whose pages fill a ViewPager that an
 * ink-dot indicator follows. A back press is offered to the page on screen first and closes the
 * activity only when that page declines it. A banner ad is requested at start while its view is
 * invisible, and a CategoryAdListener is given the activity and that view.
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

import app.anime.wallpaper.adapter.AnimePagerAdapter;
import app.anime.wallpaper.fragment.WallpaperPage;

import net.hmz.animewallpaper.R;

public class CategoryActivity extends AppCompatActivity {
    private ViewPager viewPager;
    private int subCategoryId;
    private String animeName;

    @Override
    public void onBackPressed() {
        WallpaperPage currentFragment;
        // viewPager and its adapter are set in onCreate, which runs before any back press can
        // arrive. If the current page returns true from handleBackPressed, it has used the press.
        // If it returns false, or there is no page, the default behaviour runs and finishes the
        // activity.
        AnimePagerAdapter adapter = (AnimePagerAdapter) viewPager.getAdapter();
        currentFragment = (WallpaperPage) adapter.getFragment(viewPager.getCurrentItem());
        if (currentFragment != null) {
            if (!currentFragment.handleBackPressed()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, or Android throws when the window feature is
        // requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.category_activity_layout);
        // A missing extra gives 0 for the id and null for the name, and both are passed on to the
        // adapter as they are.
        subCategoryId =  getIntent().getIntExtra("subCategoryId",0);
        animeName = getIntent().getStringExtra("animeName");
        viewPager = findViewById(R.id.viewPager);
        AnimePagerAdapter pagerAdapter = new AnimePagerAdapter(getSupportFragmentManager(),this,subCategoryId ,animeName);
        viewPager.setAdapter(pagerAdapter);
        // Four pages on each side of the current one stay alive, so nearby swipes reuse them
        // instead of rebuilding them.
        viewPager.setOffscreenPageLimit(4);
        InkPageIndicator inkPageIndicator = findViewById(R.id.indicator);
        inkPageIndicator.setViewPager(viewPager);

        AdView mAdView = findViewById(R.id.adView);
        mAdView.setVisibility(View.INVISIBLE);
        MobileAds.initialize(this, getResources().getString(R.string.banner_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new CategoryAdListener(this,mAdView));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The immersive flags are set again each time focus returns, so the bars hide again after
        // a dialog or another window held focus.
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

}
