/*
 * Mirrors the loop delay field into quick_key_default_loop_delay on each edit, with 1000 as the
 * fallback when the field is empty.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixdemex.autotapper.meltatec.activities.ActivityClickSettings;

public final class LoopDelayWatcher implements TextWatcher {
    public final ActivityClickSettings activity;

    public LoopDelayWatcher(ActivityClickSettings activity) {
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
        // Non-empty text is stored as parsed, with no upper or lower limit; the int is widened to
        // long for putLong.
        if (!charSequence.toString().isEmpty()) {
            c1.a_2.a(this.activity.context).edit()
                    .putLong("quick_key_default_loop_delay", Integer.parseInt(charSequence.toString())).apply();
            return;
        }
        c1.a_2.a(this.activity.context).edit()
                .putLong("quick_key_default_loop_delay", 1000L).apply();
        // Writing "1000" back re-enters onTextChanged, which then takes the non-empty branch and
        // stores 1000 again.
        this.activity.loopDelayInput.setText(String.valueOf(1000L));
        this.activity.loopDelayInput.selectAll();
    }
}
