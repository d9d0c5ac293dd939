// Stand-in for Google Mobile Ads' MobileAds: there is no ad service to start, so it logs the id.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
        Log.i("MobileAds", "stand-in ads initialized for " + applicationCode);
    }
}
