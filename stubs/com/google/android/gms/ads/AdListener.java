// Stand-in for Google Mobile Ads' AdListener: the callback AdView calls once its ad has loaded.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
