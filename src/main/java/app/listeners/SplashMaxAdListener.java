package app.listeners;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.ixdemex.autotapper.meltatec.activities.ActivitySplash;

/**
 * onAdHidden and onAdDisplayFailed move on to the home screen. A failed load does nothing here,
 * which is why isReady() is checked before this ad is used.
 */
public final class SplashMaxAdListener implements MaxAdListener {
    public final ActivitySplash activity;

    @Override
    public final void onAdLoaded(MaxAd ad) {
    }

    @Override
    public final void onAdLoadFailed(String s, MaxError maxError) {
    }

    @Override
    public final void onAdDisplayed(MaxAd ad) {
    }

    @Override
    public final void onAdDisplayFailed(MaxAd ad, MaxError maxError) {
        this.activity.goHome();
    }

    @Override
    public final void onAdClicked(MaxAd ad) {
    }

    @Override
    public final void onAdHidden(MaxAd ad) {
        ActivitySplash activity = this.activity;
        int requestCode = ActivitySplash.REQUEST_CODE;
        activity.goHome();
    }

    public SplashMaxAdListener(ActivitySplash activity) {
        this.activity = activity;
    }
}
