package net.quaderio.animexwallpaper.Activity;

import android.view.View;

/**
 * setWallpaper works on the saved copy, so an unsaved wallpaper is saved first.
 */
public class SetWallpaperClickListener implements View.OnClickListener {
    private final FullImageShow activity;

    public SetWallpaperClickListener(FullImageShow activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.isDownloaded()) {
            activity.downloadWallpaper();
        }
        activity.setWallpaper();
    }
}
