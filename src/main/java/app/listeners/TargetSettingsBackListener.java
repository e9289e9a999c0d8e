/*
 * Guards the target-settings back button for 300 ms. It clears backAllowed before onBackPressed,
 * and TargetSettingsEnableRunnable sets it true after the delay, so taps within that window are
 * ignored.
 */
package app.listeners;

import android.os.Handler;
import android.view.View;

import com.ixdemex.autotapper.meltatec.activities.ActivityTargetSettings;

public final class TargetSettingsBackListener implements View.OnClickListener {
    public final ActivityTargetSettings targetSettings;

    public TargetSettingsBackListener(ActivityTargetSettings activity) {
        targetSettings = activity;
    }

    @Override
    public final void onClick(View view) {
        ActivityTargetSettings activity = targetSettings;
        if (activity.backAllowed) {
            activity.backAllowed = false;
            new Handler().postDelayed(new TargetSettingsEnableRunnable(activity), 300L);
            activity.onBackPressed();
        }
    }
}
