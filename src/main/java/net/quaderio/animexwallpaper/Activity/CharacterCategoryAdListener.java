package net.quaderio.animexwallpaper.Activity;

import com.google.android.gms.ads.AdView;

/**
 * CharacterCategoryActivity's banner listener; it behaves as CategoryAdListener.
 */
public class CharacterCategoryAdListener extends CategoryAdListener {

    public CharacterCategoryAdListener(CharacterCategoryActivity activity, AdView adView) {
        super(activity, adView);
    }
}
