/*
 * Dismisses the home screen's batteryDialog on click; the field must hold a dialog by the time the
 * click arrives.
 */
package app.listeners;

import android.view.View;

import com.ixdemex.autotapper.meltatec.activities.ActivityHomeScreen;

public final class HomeDismissClickListener implements View.OnClickListener {
    public final ActivityHomeScreen screen;

    @Override
    public final void onClick(View view) {
        screen.batteryDialog.dismiss();
    }

    public HomeDismissClickListener(ActivityHomeScreen screen) {
        this.screen = screen;
    }
}
