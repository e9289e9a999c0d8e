// Stand-in for AppLovin MAX (applovin-sdk): nativeAds.MaxNativeAdLoader; written for this project, not the
// vendor's code. A plain ad whose texts are made from the ad unit id, with no icon and no media.
package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

import standin.StandInAds;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private final Context context;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    /** fills the given view with the plain ad */
    public void loadAd(MaxNativeAdView nativeAdView) {
        StandInAds.load(context, () -> {
            nativeAdView.fill(StandInAds.headline(adUnitId), StandInAds.body(adUnitId),
                    StandInAds.callToAction(adUnitId));
            listener.onNativeAdLoaded(nativeAdView, new MaxAd() {
            });
        }, () -> listener.onNativeAdLoadFailed(adUnitId, new MaxError() {
        }));
    }

    // The plain ads hold nothing to release.
    public void destroy(MaxAd ad) {
    }

    public void destroy() {
    }
}
