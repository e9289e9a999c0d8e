/*
 * Handles the splash interstitial load. m keeps the loaded ad and attaches the activity's
 * interstitialAdmobCallback. k drops the ad and starts loading a MaxInterstitialAd in its place.
 */
package app.listeners;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.ixdemex.autotapper.meltatec.R;
import com.ixdemex.autotapper.meltatec.activities.ActivitySplash;

import d5.b_2;

public final class SplashInterstitialLoadCallback extends b_2 {
    public final ActivitySplash activity;

    @Override
    public final void k(n4.j_2 error) {
        ActivitySplash activity = this.activity;
        activity.admobInterstitialAd = null;
        // The fallback is built from the interstitial_splash_applovin string resource and gets its
        // SplashMaxAdListener before loadAd, so events for display failure and hiding reach the
        // activity.
        activity.applovinInterstitialAd = new MaxInterstitialAd(activity.getResources().getString(R.string.interstitial_splash_applovin), activity);
        activity.applovinInterstitialAd.setListener(new SplashMaxAdListener(activity));
        MaxInterstitialAd maxInterstitialAd = activity.applovinInterstitialAd;
        if (maxInterstitialAd != null) {
            // loadAd starts an asynchronous load; SplashInterstitialRunnable later checks isReady
            // before using this ad.
            maxInterstitialAd.loadAd();
        }
    }

    @Override // d5.b_2
    public final void m(Object obj) {
        w4.a_2 interstitialAd = (w4.a_2) obj;
        ActivitySplash context = this.activity;
        context.admobInterstitialAd = interstitialAd;
        // interstitialAdmobCallback must be set before a load completes; if it is null the method
        // goes to m9.c_2.h and throws, and admobInterstitialAd has already been stored at that
        // point.
        SplashAdCallback callback = context.interstitialAdmobCallback;
        if (callback != null) {
            interstitialAd.c(callback);
        } else {
            m9.c_2.h("interstitialAdmobCallback");
            throw null;
        }
    }

    public SplashInterstitialLoadCallback(ActivitySplash activity) {
        this.activity = activity;
    }
}
