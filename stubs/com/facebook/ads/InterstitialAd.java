// Stand-in for Meta Audience Network (audience-network-sdk): InterstitialAd; written for this project, not
// the vendor's code.
package com.facebook.ads;

import android.content.Context;

import standin.StandInAds;

public class InterstitialAd implements Ad {
    private final Context context;
    private InterstitialAdListener listener;
    private boolean loaded;

    /**
     * The placement id is ignored here; Audience Network requests the ad for that placement.
     */
    public InterstitialAd(Context context, String placementId) {
        this.context = context;
    }

    public LoadConfig buildLoadAdConfig() {
        return new LoadConfig();
    }

    public void loadAd(LoadConfig config) {
        listener = config.listener;
        StandInAds.load(context, () -> {
            loaded = true;
            listener.onAdLoaded(this);
        }, () -> listener.onError(this, new AdError("Network Error")));
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** reports displayed, then dismissed */
    public void show() {
        loaded = false;
        StandInAds.post(() -> {
            listener.onInterstitialDisplayed(this);
            listener.onInterstitialDismissed(this);
        });
    }

    public static class LoadConfig {
        private InterstitialAdListener listener;

        public LoadConfig withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig build() {
            return this;
        }
    }
}
