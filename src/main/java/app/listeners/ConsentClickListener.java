/*
 * Handles the consent dialog's confirm button. When the checkbox is ticked, it records consent as
 * the CONSENT_ALLOWED boolean, opens accessibility settings through the activity and dismisses the
 * dialog. Otherwise it only shows a short toast and leaves the dialog open.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.ixdemex.autotapper.meltatec.activities.ActivityTakePermissions;
import c1.a_2;

public final class ConsentClickListener implements View.OnClickListener {
    public final ActivityTakePermissions activity;
    public final AppCompatCheckBox consentBox;

    public ConsentClickListener(ActivityTakePermissions activity, AppCompatCheckBox consentBox) {
        this.activity = activity;
        this.consentBox = consentBox;
    }

    @Override
    public final void onClick(View v) {
        if (consentBox.isChecked()) {
            SharedPreferences sharedPreferences = a_2.a(activity);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            // PermissionClickListener reads this flag and, once it is true, opens settings
            // directly instead of showing this dialog.
            edit.putBoolean("CONSENT_ALLOWED", true);
            edit.apply();
            activity.openAccessibilitySettings();
            activity.dialog.dismiss();
        } else {
            Toast.makeText(activity, "Please acknowledge consent", Toast.LENGTH_SHORT).show();
        }
    }
}
