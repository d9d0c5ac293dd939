package net.quaderio.animexwallpaper.Activity;

import com.google.android.gms.ads.AdView;

/**
 * DownloadedActivity's banner listener; it behaves as CategoryAdListener.
 */
public class DownloadedAdListener extends CategoryAdListener {

    public DownloadedAdListener(DownloadedActivity activity, AdView adView) {
        super(activity, adView);
    }
}
