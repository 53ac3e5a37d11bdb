/*
 * Stand-in for the ad service, which is not rebuilt here: no ad server exists, so no ad is ever
 * served. Only the members that the activities call.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}
