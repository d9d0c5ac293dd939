/*
 * Universal Image Loader callback for FullImageShow. On success it stores the bitmap in the
 * screen's bitmap field, hides the loading view, progress bar and percent text, and shows the
 * download bar.
 */
package net.quaderio.animexwallpaper.Activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Keeps the loaded wallpaper for saving and swaps the loading views for the download bar.
 */
public class ImageLoadListener extends SimpleImageLoadingListener {
    private final FullImageShow activity;

    public ImageLoadListener(FullImageShow activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The screen's field is written here on load; until then it holds no loaded picture from
        // this listener.
        activity.bitmap = loadedImage;
        activity.loadingView.setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.GONE);
        activity.progressText.setVisibility(View.GONE);
        activity.downloadBarLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // On failure only the loading view is hidden, so the progress bar and text keep their last
        // values and the download bar stays hidden.
        activity.loadingView.setVisibility(View.GONE);
        Toast.makeText(activity, "Image could not be loaded", Toast.LENGTH_SHORT).show();
    }
}
