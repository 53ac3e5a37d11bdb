/*
 * Stand-in for the ad service, which is not rebuilt here: no ad server exists, so no ad is ever
 * served. Only the members that the activities call.
 */
package com.facebook.ads;

/** What buildLoadAdConfig().withAdListener(listener).build() hands to loadAd. */
public class AdLoadConfig {
    final AdListener listener;

    AdLoadConfig(AdListener listener) {
        this.listener = listener;
    }

    public static class Builder {
        private AdListener listener;

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoadConfig build() {
            return new AdLoadConfig(listener);
        }
    }
}
