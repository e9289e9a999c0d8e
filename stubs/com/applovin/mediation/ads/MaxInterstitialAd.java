// Stand-in for AppLovin MAX (applovin-sdk): ads.MaxInterstitialAd, whose load and show MaxRewardedAd reuses;
// written for this project, not the vendor's code.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import standin.StandInAds;

public class MaxInterstitialAd {
    private final String adUnitId;
    private final Activity activity;
    MaxAdListener listener;
    private MaxAd ad;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        StandInAds.load(activity, () -> {
            ad = new MaxAd() {
            };
            listener.onAdLoaded(ad);
        }, () -> listener.onAdLoadFailed(adUnitId, new MaxError() {
        }));
    }

    public boolean isReady() {
        return ad != null;
    }

    /** reports displayed, the reward of a rewarded ad, then hidden */
    public void showAd() {
        MaxAd shown = ad;
        ad = null;
        StandInAds.post(() -> {
            listener.onAdDisplayed(shown);
            reward(shown);
            listener.onAdHidden(shown);
        });
    }

    /** an interstitial has no reward; MaxRewardedAd reports it here */
    void reward(MaxAd shown) {
    }
}
