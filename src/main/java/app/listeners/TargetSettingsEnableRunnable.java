/*
 * Sets backAllowed back to true on the target-settings screen; TargetSettingsBackListener posts it
 * 300 ms after clearing that flag.
 */
package app.listeners;

import com.ixdemex.autotapper.meltatec.activities.ActivityTargetSettings;

public final class TargetSettingsEnableRunnable implements Runnable {
    public final ActivityTargetSettings targetSettings;

    public TargetSettingsEnableRunnable(ActivityTargetSettings activity) {
        targetSettings = activity;
    }

    @Override
    public final void run() {
        targetSettings.backAllowed = true;
    }
}
