/*
 * Handles full-screen callbacks for the splash interstitial; SplashInterstitialLoadCallback
 * attaches it. g clears admobInterstitialAd and calls goHome. h only clears the field and does not
 * call goHome. f, i and j do nothing.
 */
package app.listeners;

import com.ixdemex.autotapper.meltatec.activities.ActivitySplash;

public final class SplashAdCallback extends androidx.activity.result.c_2 {
    public final ActivitySplash activity;

    @Override
    public final void g() {
        ActivitySplash activity = this.activity;
        activity.admobInterstitialAd = null;
        activity.goHome();
    }

    @Override
    public final void f() {
    }

    @Override
    public final void h(n4.a_2 error) {
        this.activity.admobInterstitialAd = null;
    }

    @Override
    public final void i() {
    }

    @Override
    public final void j() {
    }

    public SplashAdCallback(ActivitySplash activity) {
        this.activity = activity;
    }
}
