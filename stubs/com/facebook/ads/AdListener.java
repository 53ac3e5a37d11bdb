/*
 * Stand-in for the ad service, which is not rebuilt here: no ad server exists, so no ad is ever
 * served. Only the members that the activities call.
 */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
