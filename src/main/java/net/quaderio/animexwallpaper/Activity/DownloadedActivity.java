/*
 * Lists the wallpaper files saved in the AnimeX folder under Pictures, in a vertical RecyclerView
 * fed by a DownloadedAdapter. loadFiles refills one shared path list in place, and each caller
 * then notifies the adapter, so the list object handed to the adapter in onCreate must never be
 * replaced. The list is reloaded at creation, on each resume, on pull-to-refresh and after storage
 * permission is granted. A status label shows whether anything was found. On Android 6 to 9, write
 * permission is requested at start, and a banner ad loads into an invisible view.
 */
package net.quaderio.animexwallpaper.Activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.util.ArrayList;

import app.anime.wallpaper.adapter.DownloadedAdapter;

import net.hmz.animewallpaper.R;

public class DownloadedActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener{


    File[] wallpaperFiles;
    TextView statusText;
    AVLoadingIndicatorView loadingView;
    private SwipeRefreshLayout swipeLayout;
    DownloadedAdapter adapter;
    /**
     * Shared with the adapter, and filled and cleared in place by loadFiles.
     */
    ArrayList<String> filePaths = new ArrayList<>();

    private void loadFiles() {
        File directory = new File("/sdcard/Pictures/AnimeX");
        // Cleared first, so a folder that is gone leaves an empty list.
        filePaths.clear();
        if (directory.isDirectory()) {
            // listFiles can return null, for example when the folder cannot be read. Reading its
            // length in the loop then throws, the catch prints the error, and the list stays
            // empty, so the not-found text shows.
            wallpaperFiles = directory.listFiles();
            try {
                for (int i = 0; i < wallpaperFiles.length; i++) {
                    filePaths.add(wallpaperFiles[i].getAbsolutePath());
                    Log.e("Path: ", wallpaperFiles[i].getAbsolutePath());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Example: a folder with two files yields two paths, and the label stays "Downloaded". An
        // empty or missing folder fades in the not-found text instead.
        if (filePaths.isEmpty()) {
            statusText.setText("No Wallpaper Found");
            YoYo.with(Techniques.FadeIn)
                    .duration(500)
                    .playOn(statusText);
        } else {
            statusText.setText("Downloaded");
        }
        // The spinner is hidden after every load, whatever the outcome.
        loadingView.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        setContentView(R.layout.download_activity_layout);
        // statusText and loadingView must be found before loadFiles runs below, because it writes
        // to both.
        statusText = findViewById(R.id.showText);
        swipeLayout = findViewById(R.id.swipeLayout);
        int currentapiVersion = Build.VERSION.SDK_INT;
        // Runtime permission applies from Android 6 (M), and from Android 10 (Q) on this request
        // is skipped. The code 786 ties the answer to onRequestPermissionsResult.
        if (currentapiVersion >= Build.VERSION_CODES.M && currentapiVersion <Build.VERSION_CODES.Q) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        786);
            }
        }
        swipeLayout.setOnRefreshListener(this);
        loadingView = findViewById(R.id.loading);
        statusText.setText("Downloaded");
        // This runs before the adapter exists, so it only fills filePaths, and the adapter then
        // starts with the list already loaded.
        loadFiles();
        RecyclerView downloadRecyclerView = findViewById(R.id.recyclerView);
        adapter = new DownloadedAdapter(this, filePaths);
        downloadRecyclerView.setItemViewCacheSize(15);
        downloadRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        downloadRecyclerView.setAdapter(adapter);
        AdView mAdView = findViewById(R.id.adView);
        mAdView.setVisibility(View.INVISIBLE);
        MobileAds.initialize(this, getResources().getString(R.string.banner_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new DownloadedAdListener(this,mAdView));
    }

    @Override
    public void onRefresh() {
        loadFiles();
        adapter.notifyDataSetChanged();
        // loadFiles is synchronous, so the refresh spinner can be stopped as soon as it returns.
        swipeLayout.setRefreshing(false);
    }


    @Override
    public void onResume() {
        super.onResume();
        // This also runs right after onCreate and again on return from another screen, so files
        // saved or deleted elsewhere show up.
        loadFiles();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @androidx.annotation.NonNull String[] permissions, @androidx.annotation.NonNull int[] grantResults) {
        switch (requestCode) {
            case 786: {
                // An empty results array, as when the request is cancelled, is treated the same as
                // a denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadFiles();
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(DownloadedActivity.this, "Sorry!!! Permission Denied", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }
}
