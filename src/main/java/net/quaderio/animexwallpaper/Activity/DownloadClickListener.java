/*
 * Forwards a tap on the download button to the screen's toggleDownload, so the same button both
 * saves and removes.
 */
package net.quaderio.animexwallpaper.Activity;

import android.view.View;

public class DownloadClickListener implements View.OnClickListener {
    private final FullImageShow activity;

    public DownloadClickListener(FullImageShow activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.toggleDownload();
    }
}
