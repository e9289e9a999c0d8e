/*
 * Dismisses the permissions activity's shared dialog on any click, without storing consent or
 * opening settings as ConsentClickListener does.
 */
package app.listeners;

import android.view.View;

import com.ixdemex.autotapper.meltatec.activities.ActivityTakePermissions;

public final class DismissDialogListener implements View.OnClickListener {
    public final ActivityTakePermissions activity;

    public DismissDialogListener(ActivityTakePermissions activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.dialog.dismiss();
    }
}
