/*
 * Saves the repetition count under quick_key_no_repetition on every text change, with a floor of
 * 1. An empty field stores 1 and writes 1 back into the field. A value below 1 does the same and
 * also shows a toast. Any other value is stored as parsed.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.ixdemex.autotapper.meltatec.activities.ActivityClickSettings;
import c1.a_2;
import m9.c_2;

public final class RepetitionTextWatcher implements TextWatcher {
    public final ActivityClickSettings activity;

    public RepetitionTextWatcher(ActivityClickSettings activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (charSequence.toString().isEmpty()) {
            int times = 1;
            Context context = activity.context;
            c_2.e(context, "context");
            SharedPreferences sharedPreferences = a_2.a(context);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putInt("quick_key_no_repetition", times);
            edit.apply();
            // Writing 1 fires onTextChanged again. That pass takes the last branch and stores 1
            // once more, so no loop follows. selectAll lets the next keystroke replace the 1.
            activity.repetitionInput.setText(String.valueOf(1));
            activity.repetitionInput.selectAll();
        } else if (Integer.parseInt(charSequence.toString()) < 1) {
            int times = 1;
            Context context = activity.context;
            c_2.e(context, "context");
            SharedPreferences sharedPreferences = a_2.a(context);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putInt("quick_key_no_repetition", times);
            edit.apply();
            activity.repetitionInput.setText(String.valueOf(1));
            activity.repetitionInput.selectAll();
            // Example: typing 0 or -3 stores 1, resets the field to 1 and shows this toast.
            Toast.makeText(activity.context, "Value should be more than 1", Toast.LENGTH_SHORT).show();
        } else {
            // Example: typing 25 stores 25 and leaves the field as typed.
            int times = Integer.parseInt(charSequence.toString());
            Context context = activity.context;
            c_2.e(context, "context");
            SharedPreferences sharedPreferences = a_2.a(context);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putInt("quick_key_no_repetition", times);
            edit.apply();
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }
}
