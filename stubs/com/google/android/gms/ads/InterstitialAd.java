// Stand-in for Google Mobile Ads' interstitial: it shows nothing, and logs each show().
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void show() {
        Log.i("InterstitialAd", "shown: " + adUnitId);
    }
}
