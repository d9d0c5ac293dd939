/*
 * Turns the loader's byte counts into a percentage shown on the screen's progress bar and percent
 * text.
 */
package net.quaderio.animexwallpaper.Activity;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

public class ImageLoadProgressListener implements ImageLoadingProgressListener {
    private final FullImageShow activity;

    public ImageLoadProgressListener(FullImageShow activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
        // total is unknown (-1) when the server sends no length
        if (total > 0) {
            // The multiplication is done in long: with 30,000,000 of 60,000,000 bytes, 100 *
            // current is 3,000,000,000, past int's range, yet the result is 50.
            int percent = (int) (100L * current / total);
            activity.progressBar.setProgress(percent);
            activity.progressText.setText(percent + "%");
        }
    }
}
