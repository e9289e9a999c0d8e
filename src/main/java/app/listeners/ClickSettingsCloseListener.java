/*
 * Dismisses the dialog of the ActivityClickSettings it was built with. It reads no input and
 * changes no field, so whatever the dialog shows is discarded.
 */
package app.listeners;

import android.view.View;

import com.ixdemex.autotapper.meltatec.activities.ActivityClickSettings;

import common.ClickListenerBase;

public final class ClickSettingsCloseListener extends ClickListenerBase {
    public final ActivityClickSettings settings;

    public ClickSettingsCloseListener(ActivityClickSettings activity) {
        settings = activity;
    }

    /**
     * Closes the settings dialog without storing anything.
     */
    @Override
    public final void handleClick(View view) {
        int enable = ActivityClickSettings.FLAG_NONE;
        settings.dialog.dismiss();
    }
}
