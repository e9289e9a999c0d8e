package app.listeners;

import android.view.View;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.ixdemex.autotapper.meltatec.activities.ActivityPrivacyPolicy;
import com.facebook.ads.InterstitialAd;

/**
 * Hides the incoming-ad text, then shows the interstitial chosen by incomingAdType; an unknown type or a
 * null ad only hides the view.
 */
public final class AdShowRunnable implements Runnable {
    public final ActivityPrivacyPolicy activity;

    public AdShowRunnable(ActivityPrivacyPolicy activityPrivacyPolicy) {
        this.activity = activityPrivacyPolicy;
    }

    @Override
    public final void run() {
        ActivityPrivacyPolicy activity = this.activity;

        View view = activity.tvIncomingAd;
        view.setVisibility(View.GONE);

        // 0: AdMob, 1: Facebook, 2: AppLovin MAX
        int adType = activity.incomingAdType;
        if (adType == 0) {
            w4.a_2 admobAd = activity.admobInterstitialAd;
            if (admobAd != null) {
                // The activity is passed in as the argument.
                admobAd.e(activity);
            }
        } else if (adType == 1) {
            InterstitialAd ad = activity.facebookInterstitialAd;
            if (ad != null) {
                ad.show();
            }
        } else if (adType == 2) {
            MaxInterstitialAd ad = activity.maxInterstitialAd;
            if (ad != null) {
                ad.showAd();
            }
        }
    }
}
