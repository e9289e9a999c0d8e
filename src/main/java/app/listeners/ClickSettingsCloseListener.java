package app.listeners;

import android.view.View;

import com.ixdemex.autotapper.meltatec.activities.ActivityClickSettings;

import ui.ClickListenerBase;

public final class ClickSettingsCloseListener extends ClickListenerBase {
    public final ActivityClickSettings settings;

    public ClickSettingsCloseListener(ActivityClickSettings activity) {
        settings = activity;
    }

    /**
     * Resets the activity's values, then closes the settings dialog without storing anything.
     */
    @Override
    public final void handleClick(View view) {
        int enable = ActivityClickSettings.FLAG_NONE;
        settings.resetValues();
        settings.dialog.dismiss();
    }
}
