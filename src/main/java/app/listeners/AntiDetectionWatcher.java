/*
 * Keeps the anti-detection duration preference in step with its input field as the user types.
 * Each text change is checked in onTextChanged: empty or over-limit text resets to 0, and any
 * other text is stored as the parsed number.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.ixdemex.autotapper.meltatec.activities.ActivityClickSettings;

public final class AntiDetectionWatcher implements TextWatcher {
    public final ActivityClickSettings activity;

    public AntiDetectionWatcher(ActivityClickSettings activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Clearing the field stores 0 and writes "0" back; that setText re-enters onTextChanged
        // with "0", which takes the last branch and stores 0 again.
        if (charSequence.toString().isEmpty()) {
            c1.a_2.a(this.activity.context).edit()
                    .putLong("quick_key_default_anti_detection", 0L).apply();
            this.activity.antiDetectionInput.setText(String.valueOf(0L));
            this.activity.antiDetectionInput.selectAll();
        } else if (Integer.parseInt(charSequence.toString()) > 60000L) {
            c1.a_2.a(this.activity.context).edit()
                    .putLong("quick_key_default_anti_detection", 0L).apply();
            this.activity.antiDetectionInput.setText(String.valueOf(0L));
            this.activity.antiDetectionInput.selectAll();
            Toast.makeText(this.activity.context, "Duration should be less or equal than 60000ms", Toast.LENGTH_SHORT).show();
        } else {
            c1.a_2.a(this.activity.context).edit()
                    .putLong("quick_key_default_anti_detection", Long.parseLong(charSequence.toString())).apply();
        }
    }
}
