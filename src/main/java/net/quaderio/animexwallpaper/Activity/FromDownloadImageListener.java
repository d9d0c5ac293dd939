/*
 * Glide callback for FullImageShowFromDownload. When the file's picture is ready it hides the
 * loading indicator and shows the download bar; on failure it hides the indicator and shows a
 * toast.
 */
package net.quaderio.animexwallpaper.Activity;

import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Swaps the loading indicator for the download bar once the picture is shown.
 */
public class FromDownloadImageListener implements RequestListener<String, GlideDrawable> {
    private final FullImageShowFromDownload activity;

    public FromDownloadImageListener(FullImageShowFromDownload activity) {
        this.activity = activity;
    }

    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        // The indicator is hidden on failure too, and the download bar stays hidden because there
        // is no picture to act on.
        activity.loadingView.setVisibility(View.GONE);
        Toast.makeText(activity, "Image could not be loaded", Toast.LENGTH_SHORT).show();
        // Returning false leaves the failure to Glide's own handling of the target.
        return false;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                   boolean isFromMemoryCache, boolean isFirstResource) {
        activity.loadingView.setVisibility(View.GONE);
        activity.downloadBarLayout.setVisibility(View.VISIBLE);
        // Returning false lets Glide put the drawable into the view itself; true would claim the
        // listener had done it.
        return false;
    }
}
