/*
 * Keeps the stored script time in step with the minutes field. After each edit, it builds an H:M:S
 * string from all three fields, converts it with ActionUtils.parseDuration and saves the long
 * under quick_key_script_time. If the minutes field is emptied, nothing is saved. The field is
 * reset to 00, focused and selected instead.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;

import app.actions.ActionUtils;
import com.ixdemex.autotapper.meltatec.activities.ActivityClickSettings;
import c1.a_2;
import m9.c_2;

import java.util.Locale;

public final class MinuteFieldWatcher implements TextWatcher {
    public final ActivityClickSettings activity;

    public MinuteFieldWatcher(ActivityClickSettings activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (!activity.minutesInput.getText().toString().isEmpty()) {
            // The hours and seconds fields are read too, so a change here recomputes the whole
            // duration. Example: 00, 05 and 00 give 00:05:00.
            long duration = ActionUtils.parseDuration(activity.hoursInput.getText() + ":" + activity.minutesInput.getText() + ":" + activity.secondsInput.getText());
            Context context = activity.context;
            c_2.e(context, "context");
            SharedPreferences sharedPreferences = a_2.a(context);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putLong("quick_key_script_time", duration);
            edit.apply();
        } else {
            // Setting 00 fires afterTextChanged again. That pass takes the first branch and saves,
            // so it does not recurse further.
            activity.minutesInput.setText(String.format(Locale.getDefault(), "%02d", 0));
            activity.minutesInput.requestFocus();
            activity.minutesInput.selectAll();
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
}
