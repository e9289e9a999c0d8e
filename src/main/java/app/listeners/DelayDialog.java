/*
 * Fills the activity's shared dialog with a delay editor and shows it when clicked. The handler
 * relabels the title and header, reuses the etConfigName field as the input, and seeds it from
 * quick_key_next_click_duration, defaulting to 1000. It then wires Cancel and Save: Save either
 * commits the value to the preference, nextClickDuration and defaultDelayInput, or resets all
 * three to 1000 and keeps the dialog open.
 */
package app.listeners;

import android.content.Context;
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

public final class DelayDialog extends ClickListenerBase {
    public final ActivityClickSettings activity;

    public DelayDialog(ActivityClickSettings activity) {
        this.activity = activity;
    }

    @Override
    public final void handleClick(View view) {
        ((TextView) activity.dialog.findViewById(R.id.tvTitle)).setText("Delay");

        ((TextView) activity.dialog.findViewById(R.id.tvHeader)).setText("Delay time before performing next click \n Min(100ms)");

        TextView tvHeader = (TextView) activity.dialog.findViewById(R.id.tvHeader);
        ActivityClickSettings context = this.activity.context;
        tvHeader.setTextColor(b0.a_2.c_2.a(context, R.color.sub_text));

        // The dialog's views are set up again on every click, so text, filters and listeners
        // replace whatever an earlier use of the dialog left behind.
        activity.etDelay = (EditText) activity.dialog.findViewById(R.id.etConfigName);
        activity.etDelay.setVisibility(View.VISIBLE);
        activity.etDelay.setBackground(b0.a_2.b_2.b(activity.context, R.drawable.bg_edittext));

        // Five digits cap the value at 99999, and only the keys 0 to 9 are accepted.
        activity.etDelay.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });
        activity.etDelay.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        activity.etDelay.setText(String.valueOf(c1.a_2.a(this.activity.context).getLong("quick_key_next_click_duration", 1000L)));
        activity.etDelay.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            // Any focus change, gained or lost, posts a request for the soft keyboard; posting
            // defers it to a later pass of the view's message queue, and the flag 1 is
            // SHOW_IMPLICIT.
            @Override
            public final void onFocusChange(View view, boolean hasFocus) {
                activity.etDelay.post(new Runnable() {

                    @Override
                    public final void run() {
                        ((InputMethodManager) activity.context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(activity.etDelay, 1);
                    }
                });
            }
        });

        activity.dialog.findViewById(R.id.tvCancel).setOnClickListener(new ClickListenerBase() {
            @Override
            public final void handleClick(View v) {
                activity.dialog.dismiss();
            }
        });

        activity.dialog.findViewById(R.id.tvSave).setOnClickListener(new ClickListenerBase() {
            @Override
            public final void handleClick(View view) {
                String duration = activity.etDelay.getText().toString();
                // The check is strict: 100 is rejected, and 101 is the smallest value saved.
                if (!duration.equalsIgnoreCase("") && Long.parseLong(duration) > 100L) {
                    activity.nextClickDuration = Long.parseLong(duration);
                    c1.a_2.a(activity.context).edit()
                            .putLong("quick_key_next_click_duration", activity.nextClickDuration).apply();
                    activity.defaultDelayInput.setText(duration);
                    activity.dialog.dismiss();
                    return;
                }
                // On rejection the label, the field, the stored preference and
                // nextClickDuration go back to 1000.
                activity.nextClickDuration = 1000L;
                activity.defaultDelayInput.setText(String.valueOf(1000L));
                activity.etDelay.setText(String.valueOf(1000L));
                c1.a_2.a(activity.context).edit()
                        .putLong("quick_key_next_click_duration", 1000L).apply();
                // The dialog stays open after a rejection, with the reset 1000 selected so the
                // next keystroke replaces it.
                activity.etDelay.requestFocus();
                activity.etDelay.selectAll();
                Toast.makeText(activity.getApplicationContext(), "Delay must be greater than100ms", Toast.LENGTH_SHORT).show();
            }
        });
        // Focus and selection are set before show(), so the seeded value is already selected when
        // the dialog opens.
        activity.etDelay.requestFocus();
        activity.etDelay.selectAll();
        activity.dialog.show();
    }
}
