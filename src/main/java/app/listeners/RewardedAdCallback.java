/*
 * Handles the AppLovin rewarded ad for the home screen. It shows the ad as soon as it loads and
 * calls raiseTargetLimit when the user is rewarded. When the ad closes, it shows a success toast
 * only if limitRaised is set, then clears that flag. Load and display failures both hide the
 * incoming-ad text and show a retry toast. The toasts use the static activeInstance rather than
 * the stored activity.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.ixdemex.autotapper.meltatec.activities.ActivityHomeScreen;

public final class RewardedAdCallback implements MaxRewardedAdListener {
    public final ActivityHomeScreen activity;

    public RewardedAdCallback(ActivityHomeScreen activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded(MaxAd maxAd) {
        // The waiting text is hidden before showAd so it does not stay behind the ad.
        activity.incomingAdText.setVisibility(View.GONE);
        activity.applovinRewardedAd.showAd();
    }

    @Override
    public final void onAdDisplayed(MaxAd maxAd) {
    }

    @Override
    public final void onAdHidden(MaxAd maxAd) {
        if (activity.limitRaised) {
            Toast.makeText(ActivityHomeScreen.activeInstance, "Reward earned successfully", Toast.LENGTH_SHORT).show();
        }
        // The flag is cleared whether or not a toast was shown, so the next ad starts from false.
        activity.limitRaised = false;
    }

    @Override
    public final void onAdClicked(MaxAd maxAd) {
    }

    @Override
    public final void onAdLoadFailed(String s, MaxError maxError) {
        activity.incomingAdText.setVisibility(View.GONE);
        // Load failures and display failures are treated the same way, with the same text and the
        // same toast.
        Toast.makeText(ActivityHomeScreen.activeInstance, "Failed to load ad, please try later", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        activity.incomingAdText.setVisibility(View.GONE);
        Toast.makeText(ActivityHomeScreen.activeInstance, "Failed to load ad, please try later", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onRewardedVideoStarted(MaxAd maxAd) {
    }

    @Override
    public final void onRewardedVideoCompleted(MaxAd maxAd) {
    }

    @Override
    public final void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
        // This is the only callback here that changes the target limit.
        ActivityHomeScreen.raiseTargetLimit(activity);
    }
}
