package net.quaderio.animexwallpaper.Activity;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

/**
 * Shows the banner, which the screen keeps hidden until its ad has loaded.
 */
public class CategoryAdListener extends AdListener {
    private final AdView adView;

    public CategoryAdListener(Activity activity, AdView adView) {
        this.adView = adView;
    }

    @Override
    public void onAdLoaded() {
        adView.setVisibility(View.VISIBLE);
    }
}
