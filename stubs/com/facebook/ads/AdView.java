/*
 * Stand-in for the ad service, which is not rebuilt here: no ad server exists, so no ad is ever
 * served. Only the members that the activities call.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

/** An empty banner: no ad is found for it, so it shows nothing. */
public class AdView extends RelativeLayout {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }

    /** Nothing is held between loads, so there is nothing to release. */
    public void destroy() {
    }
}
