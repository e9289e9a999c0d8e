/*
 * When c is called, logs a message and calls ActivityHomeScreen.raiseTargetLimit on the screen
 * held by the HomeAdLoadCallback that created this object.
 */
package app.listeners;

import android.util.Log;

import com.ixdemex.autotapper.meltatec.activities.ActivityHomeScreen;

public final class RewardEarnedCallback implements n4.m_2 {
    public final HomeAdLoadCallback owner;

    @Override // n4.m_2
    public final void c() {
        Log.e("aderr", "The user earned the reward.");
        ActivityHomeScreen.raiseTargetLimit(owner.screen);
    }

    public RewardEarnedCallback(HomeAdLoadCallback owner) {
        this.owner = owner;
    }
}
