/*
 * Validates the auto-run cycle count on each edit and stores it under
 * quick_key_cycle_multi_number, reading the field itself rather than the text passed to the
 * callback.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.ixdemex.autotapper.meltatec.activities.ActivityClickSettings;

public final class CycleCountWatcher implements TextWatcher {
    public final ActivityClickSettings activity;

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public CycleCountWatcher(ActivityClickSettings activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        String duration = this.activity.stopCycleInput.getText().toString();
        // Empty or zero resets the field to "10"; that setText re-enters this method, which then
        // sees "10" and stores 10 a second time without another toast.
        if (duration.equalsIgnoreCase("") || Integer.parseInt(duration) == 0) {
            Toast.makeText(this.activity.context, "Auto run cycle value must be greater than 0 ", Toast.LENGTH_SHORT).show();
            this.activity.stopCycleInput.setText("10");
            c1.a_2.a(this.activity.context).edit()
                    .putInt("quick_key_cycle_multi_number", 10).apply();
        } else {
            c1.a_2.a(this.activity.context).edit()
                    .putInt("quick_key_cycle_multi_number", Integer.parseInt(duration)).apply();
        }
    }
}
