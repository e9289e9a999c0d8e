/*
 * Keeps the stored script time in step with the seconds field. After each edit, it combines hours,
 * minutes and seconds as H:M:S, passes the string to ActionUtils.parseDuration and saves the
 * result under quick_key_script_time. An empty seconds field is not saved. It is refilled with 00,
 * focused and selected instead.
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

public final class SecondFieldWatcher implements TextWatcher {
    public final ActivityClickSettings activity;

    public SecondFieldWatcher(ActivityClickSettings activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (!activity.secondsInput.getText().toString().isEmpty()) {
            // Example: fields 00, 00 and 45 give 00:00:45. The other two fields are used exactly
            // as typed, including when empty.
            long duration = ActionUtils.parseDuration(activity.hoursInput.getText() + ":" + activity.minutesInput.getText() + ":" + activity.secondsInput.getText());
            Context context = activity.context;
            c_2.e(context, "context");
            SharedPreferences sharedPreferences = a_2.a(context);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putLong("quick_key_script_time", duration);
            edit.apply();
        } else {
            // The refill triggers this watcher again. The second pass sees 00, saves the duration
            // and stops.
            activity.secondsInput.setText(String.format(Locale.getDefault(), "%02d", 0));
            activity.secondsInput.requestFocus();
            activity.secondsInput.selectAll();
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
}
