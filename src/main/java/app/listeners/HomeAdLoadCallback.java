/*
 * Handles the result of a rewarded ad load for ActivityHomeScreen. k logs the error, clears
 * admobLoader and calls loadRewardedAd to try again. m stores the ad, attaches an
 * AdFullScreenCallback to it, then calls d with a RewardEarnedCallback; both callbacks reach the
 * screen through this object.
 */
package app.listeners;

import android.util.Log;

import com.ixdemex.autotapper.meltatec.activities.ActivityHomeScreen;

import d5.b_2;

public final class HomeAdLoadCallback extends b_2 {
    public final ActivityHomeScreen screen;

    @Override
    public final void k(n4.j_2 error) {
        Log.e("aderr", error.toString());
        ActivityHomeScreen screen = this.screen;
        screen.admobLoader = null;
        ActivityHomeScreen.loadRewardedAd(screen);
    }

    @Override // d5.b_2
    public final void m(Object obj) {
        d5.a_2 ad = (d5.a_2) obj;
        this.screen.admobLoader = ad;
        ad.c(new AdFullScreenCallback(this));
        ActivityHomeScreen screen = this.screen;
        screen.admobLoader.d(screen, new RewardEarnedCallback(this));
    }

    public HomeAdLoadCallback(ActivityHomeScreen screen) {
        this.screen = screen;
    }
}
