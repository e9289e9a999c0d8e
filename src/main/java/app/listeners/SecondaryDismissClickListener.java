/*
 * Dismisses the home screen's rewardedDialog on click; the field must already hold a dialog when
 * the click arrives.
 */
package app.listeners;

import android.view.View;

import com.ixdemex.autotapper.meltatec.activities.ActivityHomeScreen;

public final class SecondaryDismissClickListener implements View.OnClickListener {
    public final ActivityHomeScreen screen;

    @Override
    public final void onClick(View view) {
        screen.rewardedDialog.dismiss();
    }

    public SecondaryDismissClickListener(ActivityHomeScreen screen) {
        this.screen = screen;
    }
}
