/*
 * Shows a wallpaper already saved on the device full screen, from the file path in the "imagePath"
 * intent extra. Glide loads that path into a zoomable PhotoView, fitted to the view and
 * cross-faded in, and a FromDownloadImageListener is told of the load. The download and
 * set-wallpaper buttons get their own listeners, each holding this activity. refreshMediaScanner
 * rescans the same path.
 */
package net.quaderio.animexwallpaper.Activity;

import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.chrisbanes.photoview.PhotoView;
import com.liuguangqiang.swipeback.SwipeBackActivity;
import com.liuguangqiang.swipeback.SwipeBackLayout;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.Random;

import net.hmz.animewallpaper.R;

public class FullImageShowFromDownload extends SwipeBackActivity {
    PhotoView fullImageView;
    LinearLayout downloadBarLayout;
    private AppCompatImageView downloadButton;
    private AppCompatImageView setWallpaperButton;
    AVLoadingIndicatorView loadingView;
    String imagePath;
    private String[] loadingTypes;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_image_from_download_layout);
        setDragEdge(SwipeBackLayout.DragEdge.BOTTOM);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        loadingTypes = getResources().getStringArray(R.array.loadingType);
        fullImageView = findViewById(R.id.fullImageView);
        downloadBarLayout = findViewById(R.id.downloadBar);
        imagePath = getIntent().getStringExtra("imagePath");
        setWallpaperButton = findViewById(R.id.setWallpaper);
        downloadButton = findViewById(R.id.download);
        loadingView = findViewById(R.id.loading);
        // Picks an indicator style at random. The loadingType array must not be empty, because
        // nextInt(0) throws.
        loadingView.setIndicator(loadingTypes[new Random().nextInt(loadingTypes.length)]);
        DrawableRequestBuilder<String> fullImage = Glide.with(this).load(imagePath).fitCenter();
        // ALL caches both the source and the resized result on disk, and crossFade blends the
        // image in over 400 ms.
        fullImage.diskCacheStrategy(DiskCacheStrategy.ALL);
        fullImage.crossFade(400);
        fullImage.listener(new FromDownloadImageListener(this));
        fullImage.into(fullImageView);
        downloadButton.setOnClickListener(new FromDownloadClickListener(this));
        setWallpaperButton.setOnClickListener(new FromDownloadSetWallpaperListener(this));

    }


    //Hide the NavigationBar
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


    public void refreshMediaScanner() {
        // Rescanning one path updates the media store's record of that file, for example after it
        // is deleted. FromDownloadScanListener is given this activity for when the scan completes.
        MediaScannerConnection.scanFile(FullImageShowFromDownload.this,
                new String[]{imagePath}, null,
                new FromDownloadScanListener(this));
    }
}
