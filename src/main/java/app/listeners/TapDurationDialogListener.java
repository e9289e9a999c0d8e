/*
 * Reuses the click-settings activity's shared dialog as a tap-duration editor. It relabels the
 * title and header, turns the config-name field into a digits-only input prefilled from
 * quick_key_default_tap_duration, and wires the cancel and save buttons before showing the dialog.
 * Save accepts 10 to 60000 ms, stores the value and mirrors it into tapDurationInput; anything
 * else resets both inputs and the preference to 100 and keeps the dialog open. Each call rewires
 * the same activity-owned views and replaces their listeners.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdemex.autotapper.meltatec.R;
import com.ixdemex.autotapper.meltatec.activities.ActivityClickSettings;

import common.ClickListenerBase;

public final class TapDurationDialogListener extends ClickListenerBase {
    public final ActivityClickSettings settings;

    public TapDurationDialogListener(ActivityClickSettings activity) {
        settings = activity;
    }

    @Override
    public final void handleClick(View view) {
        ((TextView) settings.dialog.findViewById(R.id.tvTitle)).setText("Tap Duration");
        ((TextView) settings.dialog.findViewById(R.id.tvHeader)).
                setText("Duration in ms for the clicker to hold \n(Min. 10 - Max. 60000)");
        Object lock = b0.a_2.a;
        ((TextView) settings.dialog.findViewById(R.id.tvHeader)).setTextColor(
                b0.a_2.c_2.a(settings.activity, R.color.sub_text));
        // Stored on the activity so the nested listeners below reach it through settings.
        settings.durationInput = (EditText) settings.dialog.findViewById(R.id.etConfigName);
        settings.durationInput.setVisibility(View.VISIBLE);
        settings.durationInput.setBackground(b0.a_2.b_2.b(
                settings.activity, R.drawable.bg_edittext));
        settings.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Limits typing to the digits 0-9 and, with the length filter, to 5 characters.
        settings.durationInput.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        settings.durationInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        // Prefilled from the stored value, or with 100 when none has been saved.
        settings.durationInput.setText(String.valueOf(PreferenceManager.
                getDefaultSharedPreferences(settings.activity).getLong("quick_key_default_tap_duration", 100L)));
        // Runs on any focus change, gained or lost; post queues the keyboard request on the view's
        // message queue instead of running it inside the callback.
        settings.durationInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View view, boolean hasFocus) {
                TapDurationDialogListener.this.settings.
                        durationInput.post(new Runnable() {
                    @Override
                    public final void run() {
                        ((InputMethodManager) TapDurationDialogListener.this.settings.
                                activity.getSystemService(Context.INPUT_METHOD_SERVICE)).
                                showSoftInput(TapDurationDialogListener.this.settings.durationInput,
                                        InputMethodManager.SHOW_IMPLICIT);
                    }
                });
            }
        });
        // Cancel only dismisses; the stored value and tapDurationInput stay as they were.
        settings.dialog.findViewById(R.id.tvCancel).setOnClickListener(new ClickListenerBase() {
            @Override
            public final void handleClick(View view) {
                int enable = ActivityClickSettings.FLAG_NONE;
                TapDurationDialogListener.this.settings.dialog.dismiss();
            }
        });
        // The text must be non-empty and between 10 and 60000. For example, "250" is stored as 250
        // and shown in tapDurationInput, while "5" or "70000" falls through to the reset below.
        settings.dialog.findViewById(R.id.tvSave).setOnClickListener(new ClickListenerBase() {
            @Override
            public final void handleClick(View view) {
                // The emptiness test runs first, so parseLong never sees an empty string.
                if (!TapDurationDialogListener.this.settings.
                        durationInput.getText().toString().isEmpty() &&
                        Long.parseLong(TapDurationDialogListener.this.settings.
                        durationInput.getText().toString()) >= 10L &&
                        Long.parseLong(TapDurationDialogListener.this.settings.
                                durationInput.getText().toString()) <= 60000L) {
                    if (Integer.parseInt(TapDurationDialogListener.this.settings.
                            durationInput.getText().toString()) > 60000L) {
                        SharedPreferences.Editor editor = c1.a_2.a(TapDurationDialogListener.this.
                                settings.activity).edit();
                        editor.putLong("quick_key_default_tap_duration", 100L);
                        editor.apply();
                        TapDurationDialogListener.this.settings.
                                tapDurationInput.setText(String.valueOf(100L));
                        TapDurationDialogListener.this.settings.
                                durationInput.setText(String.valueOf(100L));
                        TapDurationDialogListener.this.settings.
                                durationInput.selectAll();
                        Toast.makeText(TapDurationDialogListener.this.settings.
                                activity, "Duration should be less or equal than 60000ms",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // The field text is copied as it is, so leading zeros such as "0250" stay
                        // on screen while 250 is stored.
                        TapDurationDialogListener.this.settings.
                                tapDurationInput.setText(TapDurationDialogListener.this.settings.
                                durationInput.getText());

                        long duration = Integer.parseInt(TapDurationDialogListener.this.settings.
                                durationInput.getText().toString());
                        // apply writes asynchronously and does not report failure.
                        SharedPreferences.Editor editor = c1.a_2.a(TapDurationDialogListener.this.
                                settings.activity).edit();
                        editor.putLong("quick_key_default_tap_duration", duration);
                        editor.apply();

                    }
                    // Only a valid value reaches this dismiss; invalid input leaves the dialog
                    // open for another try.
                    TapDurationDialogListener.this.settings.dialog.dismiss();
                    return;
                }
                // Invalid input resets the screen field, the dialog field and the stored
                // preference to 100 before asking again.
                TapDurationDialogListener.this.settings.tapDurationInput.setText(String.valueOf(100L));
                TapDurationDialogListener.this.settings.durationInput.setText(String.valueOf(100L));
                SharedPreferences.Editor editor = c1.a_2.a(TapDurationDialogListener.this.
                        settings.activity).edit();
                editor.putLong("quick_key_default_tap_duration", 100L);
                editor.apply();
                // Focus and select-all let the next digits typed replace the reset 100.
                TapDurationDialogListener.this.settings.durationInput.requestFocus();
                TapDurationDialogListener.this.settings.durationInput.selectAll();
                Toast toast = Toast.makeText(TapDurationDialogListener.this.settings.getApplicationContext(), "Duration should be between 10ms to 60000ms", Toast.LENGTH_SHORT);
                toast.show();
            }
        });
        // Selecting all before showing lets the first digits typed replace the prefilled value.
        settings.durationInput.requestFocus();
        settings.durationInput.selectAll();
        settings.dialog.show();
    }
}
