/*
 * Opens the shared dialog of ActivityClickSettings and sets it up to edit the default swipe
 * duration. Each click rewrites the dialog's title and header, turns etConfigName into a
 * digit-only input preloaded from quick_key_default_swipe_duration, and installs new cancel and
 * save handlers before showing the dialog. Save checks the 300 to 60000 ms range, writes the
 * preference and mirrors the value into swipeDurationInput.
 */
package app.listeners;

import android.content.Context;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethod;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdemex.autotapper.meltatec.R;
import com.ixdemex.autotapper.meltatec.activities.ActivityClickSettings;

import common.ClickListenerBase;

public final class SwipeDurationDialog extends ClickListenerBase {
    public final ActivityClickSettings activity;

    public SwipeDurationDialog(ActivityClickSettings activityClickSettings) {
        activity = activityClickSettings;
    }

    @Override
    public void handleClick(View v) {
        TextView tvTitle = (TextView) activity.dialog.findViewById(R.id.tvTitle);
        tvTitle.setText("Swipe Duration");

        TextView tvHeader = (TextView) activity.dialog.findViewById(R.id.tvHeader);
        tvHeader.setText("Duration in ms for the swipe action(Swipe action will take given duration to complete) \n (Min. 300 - Max. 60000)");
        ((TextView) activity.dialog.findViewById(R.id.tvHeader)).setTextColor(b0.a_2.c_2.a(activity.context, R.color.sub_text));

        // The field is stored on the activity so the save handler below reads the same EditText.
        activity.durationInput = (EditText) activity.dialog.findViewById(R.id.etConfigName);
        activity.durationInput.setVisibility(View.VISIBLE);
        // Typed text is limited to at most five digits, so typed values run from 0 to 99999.
        activity.durationInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        activity.durationInput.setBackground(b0.a_2.b_2.b(activity.context, R.drawable.bg_edittext));
        activity.durationInput.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        ActivityClickSettings activityClickSettings = activity;
        // The field starts from the saved duration, or from 1000 when none has been saved.
        activityClickSettings.durationInput.setText(String.valueOf(c1.a_2.a(activityClickSettings.context).getLong("quick_key_default_swipe_duration", 1000)));

        // Each focus change posts a keyboard request that runs after the focus event is handled.
        activity.durationInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                activity.durationInput.post(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager imm =
                                (InputMethodManager) activity.context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(activity.durationInput, InputMethodManager.SHOW_IMPLICIT);
                    }
                });
            }
        });

        // setOnClickListener replaces any handler from an earlier opening, so each button keeps
        // only one handler.
        activity.dialog.findViewById(R.id.tvCancel).setOnClickListener(new ClickListenerBase() {
            @Override
            public void handleClick(View v) {
                // Cancel closes the dialog without writing anything to
                // preferences.
                activity.dialog.dismiss();
            }
        });
        activity.dialog.findViewById(R.id.tvSave).setOnClickListener(new ClickListenerBase() {
            @Override
            public void handleClick(View v) {
                // Empty text, values below 300 and values above 60000 reset both fields and the
                // preference to 1000; 250 or 70000 both end here, while 300 and 60000 are
                // accepted.
                if (activity.durationInput.getText().toString().isEmpty() || Long.parseLong(activity.durationInput.getText().toString()) < 300 || Long.parseLong(activity.durationInput.getText().toString()) > 60000) {
                    activity.swipeDurationInput.setText(String.valueOf(1000L));
                    activity.durationInput.setText(String.valueOf(1000L));
                    c1.a_2.a(activity.context).edit().putLong("quick_key_default_swipe_duration", 1000L).apply();
                    activity.durationInput.requestFocus();
                    activity.durationInput.selectAll();
                    Log.i("sdlfkjsdf", "75 to 60000");
                    Toast.makeText(activity.getApplicationContext(), "Duration should be between 300ms to 60000ms", Toast.LENGTH_SHORT).show();
                    // The dialog stays open so the value can be corrected
                    return;
                } else if (Integer.parseInt(activity.durationInput.getText().toString()) > 60000) {
                    c1.a_2.a(activity.context).edit().putLong("quick_key_default_swipe_duration", 1000L).apply();
                    activity.swipeDurationInput.setText(String.valueOf(1000L));
                    activity.durationInput.setText(String.valueOf(1000L));
                    activity.durationInput.selectAll();
                    Toast.makeText(activity.context, "Duration should be less or equal than 60000ms", Toast.LENGTH_SHORT).show();
                } else {
                    // A valid entry is copied as typed into swipeDurationInput but saved as a
                    // number, so 0450 shows as typed and is saved as 450.
                    activity.swipeDurationInput.setText(activity.durationInput.getText());
                    c1.a_2.a(activity.context).edit().putLong("quick_key_default_swipe_duration", Integer.parseInt(activity.durationInput.getText().toString())).apply();
                }

                // This is reached after a value is saved, because the reset case returned above.
                activity.dialog.dismiss();

            }
        });
        // Selecting all before showing means the first keystroke replaces the loaded value.
        activity.durationInput.requestFocus();
        activity.durationInput.selectAll();
        activity.dialog.show();
    }
}
