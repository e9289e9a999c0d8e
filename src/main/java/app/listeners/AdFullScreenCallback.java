/*
 * Handles callbacks for the rewarded ad that HomeAdLoadCallback attaches it to, and updates the
 * home screen through owner.screen. g clears admobLoader, shows a toast only if limitRaised is
 * set, then resets the flag. h logs, clears admobLoader and calls loadRewardedAd. j hides
 * incomingAdText.
 */
package app.listeners;

import android.util.Log;
import android.widget.Toast;

import com.ixdemex.autotapper.meltatec.activities.ActivityHomeScreen;

public final class AdFullScreenCallback extends androidx.activity.result.c_2 {
    public final HomeAdLoadCallback owner;

    @Override
    public final void g() {
        ActivityHomeScreen screen = owner.screen;
        screen.admobLoader = null;
        if (screen.limitRaised) {
            Toast.makeText(ActivityHomeScreen.activeInstance, "Reward earned successfully", 0).show();
        }

        screen.limitRaised = false;
    }

    @Override
    public final void h(n4.a_2 error) {
        Log.e("aderr", "Ad failed to show fullscreen content.");
        ActivityHomeScreen screen = owner.screen;
        screen.admobLoader = null;
        ActivityHomeScreen.loadRewardedAd(screen);
    }

    @Override
    public final void j() {
        owner.screen.incomingAdText.setVisibility(8);
    }

    public AdFullScreenCallback(HomeAdLoadCallback owner) {
        this.owner = owner;
    }
}
