// Stand-in for Meta Audience Network (audience-network-sdk): NativeAd; written for this project, not the
// vendor's code.
// A plain ad whose texts are made from the placement id, with no icon and no media.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

import standin.StandInAds;

public class NativeAd extends NativeAdBase {
    private final Context context;
    private final String placementId;

    public NativeAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public LoadConfig buildLoadAdConfig() {
        return new LoadConfig();
    }

    public void loadAd(LoadConfig config) {
        NativeAdListener listener = config.listener;
        StandInAds.load(context, () -> listener.onAdLoaded(this),
                () -> listener.onError(this, new AdError("Network Error")));
    }

    public String getAdvertiserName() {
        return StandInAds.headline(placementId);
    }

    public String getAdBodyText() {
        return StandInAds.body(placementId);
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getAdCallToAction() {
        return StandInAds.callToAction(placementId);
    }

    // Clicks and impressions are not tracked by the stand-in: nothing to register.
    public void registerViewForInteraction(View view, MediaView mediaView, MediaView adIconView,
                                           List<View> clickableViews) {
    }

    public void registerViewForInteraction(View view, MediaView adIconView, List<View> clickableViews) {
    }

    public void unregisterView() {
    }

    public static class LoadConfig {
        private NativeAdListener listener;

        public LoadConfig withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig build() {
            return this;
        }
    }
}
