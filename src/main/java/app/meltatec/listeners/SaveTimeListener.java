/*
 * Saves a quick-script duration from hour, minute and second fields into shared preferences under
 * quick_key_script_time. It then closes the dialog and taps the menu icon in code.
 */
package app.meltatec.listeners;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import app.actions.ActionUtils;
import common.ClickListenerBase;
import com.ixdemex.autotapper.meltatec.services.MeltaTecOverlay;

import java.util.Locale;

public final class SaveTimeListener extends ClickListenerBase {

    public final MeltaTecOverlay overlay;

    public final EditText hourField;
    public final EditText minuteField;
    public final EditText secondField;

    public final Dialog dialog;

    public SaveTimeListener(
            MeltaTecOverlay overlay,
            EditText hourField,
            EditText minuteField,
            EditText secondField,
            Dialog dialog) {
        this.overlay = overlay;
        this.hourField = hourField;
        this.minuteField = minuteField;
        this.secondField = secondField;
        this.dialog = dialog;
    }

    @Override
    public final void handleClick(View v) {
        // An empty field is first filled with a zero-padded 0, so the joined string always has
        // three parts. For example, fields empty, 5 and 30 become 00:5:30 before parsing.
        if (hourField.getText().toString().isEmpty())
            hourField.setText(String.format(Locale.getDefault(), "%02d", 0));

        if (minuteField.getText().toString().isEmpty())
            minuteField.setText(String.format(Locale.getDefault(), "%02d", 0));

        if (secondField.getText().toString().isEmpty())
            secondField.setText(String.format(Locale.getDefault(), "%02d", 0));

        MeltaTecOverlay context = overlay.appContext;
        // The texts are joined with colons in hour, minute, second order, which is the shape
        // passed to parseDuration.
        long duration = ActionUtils.parseDuration(hourField.getText() + ":" + minuteField.getText() + ":" + secondField.getText());
        SharedPreferences.Editor editor = c1.a_2.a(context).edit();
        editor.putLong("quick_key_script_time", duration);
        // apply saves in the background, so later reads see the new value at once even if it is
        // not yet on disk.
        editor.apply();
        dialog.dismiss();

        // performClick runs whichever listener the menu icon holds at this moment.
        // AddViewClickListener is installed only afterwards, so swapping these two lines would
        // change which handler fires.
        overlay.menuIcon.performClick();
        overlay.menuIcon.setOnClickListener(new AddViewClickListener(overlay));
    }
}
