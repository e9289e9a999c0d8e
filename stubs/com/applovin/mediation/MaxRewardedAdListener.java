// Stand-in for AppLovin MAX (applovin-sdk): MaxRewardedAdListener; written for this project, not the vendor's
// code.
package com.applovin.mediation;

public interface MaxRewardedAdListener extends MaxAdListener {
    // onRewardedVideoStarted and onRewardedVideoCompleted as in SDK 12.x and earlier.
    void onRewardedVideoStarted(MaxAd ad);

    void onRewardedVideoCompleted(MaxAd ad);

    void onUserRewarded(MaxAd ad, MaxReward reward);
}
