// Stand-in for AppLovin MAX (applovin-sdk): ads.MaxRewardedAd; written for this project, not the vendor's
// code.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import standin.StandInAds;

public class MaxRewardedAd {
    private final String adUnitId;
    private final Activity activity;
    private MaxRewardedAdListener listener;
    private MaxAd ad;

    private MaxRewardedAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return new MaxRewardedAd(adUnitId, activity);
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        boolean online = StandInAds.isOnline(activity);
        StandInAds.post(() -> {
            if (online) {
                ad = new MaxAd() {
                };
                listener.onAdLoaded(ad);
            } else {
                listener.onAdLoadFailed(adUnitId, new MaxError() {
                });
            }
        });
    }

    /** reports displayed, the reward, then hidden */
    public void showAd() {
        MaxAd shown = ad;
        ad = null;
        StandInAds.post(() -> {
            listener.onAdDisplayed(shown);
            listener.onUserRewarded(shown, new MaxReward() {
            });
            listener.onAdHidden(shown);
        });
    }
}
