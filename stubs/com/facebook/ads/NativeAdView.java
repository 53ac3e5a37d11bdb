/*
 * Stand-in for the ad service, which is not rebuilt here: no ad server exists, so no ad is ever
 * served. Only the members that the activities call.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
    /** An empty view, as no native ad has content here. */
    public static View render(Context context, NativeAd nativeAd) {
        return new View(context);
    }
}
