/*
 * Stand-in for the ad service, which is not rebuilt here: no ad server exists, so no ad is ever
 * served. Only the members that the activities call.
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class Ad {
    public AdLoadConfig.Builder buildLoadAdConfig() {
        return new AdLoadConfig.Builder();
    }

    /** Reports no fill to the listener on the main thread, as no ad server answers. */
    public void loadAd(final AdLoadConfig config) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                config.listener.onError(Ad.this, AdError.NO_FILL);
            }
        });
    }

    /** Nothing is held between loads, so there is nothing to release. */
    public void destroy() {
    }
}
