/*
 * Text watcher that turns an empty or zero value into a saved one. When the changed text is empty
 * or parses to 0, nameInput is set to the saved quick_key_next_click_duration preference (1000
 * when unset) and fully selected.
 */
package app.meltatec.listeners;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.ixdemex.autotapper.meltatec.services.MeltaTecOverlay;

import android.preference.PreferenceManager;

public final class NextClickDurationWatcher implements TextWatcher {
    public final MeltaTecOverlay overlay;

    public NextClickDurationWatcher(MeltaTecOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        if (text.toString().isEmpty()) {
            TextView view = this.overlay.nameInput;
            Context context = this.overlay.appContext;
            // If this watcher is attached to nameInput, setText triggers it again; the restored
            // value is neither empty nor zero unless the saved preference is 0.
            view.setText(String.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getLong("quick_key_next_click_duration", 1000L)));
            // Selecting everything lets the next typed digit replace the restored default.
            this.overlay.nameInput.selectAll();
        } else if (Integer.parseInt(text.toString()) == 0) {
            TextView view = this.overlay.nameInput;
            Context context = this.overlay.appContext;
            view.setText(String.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getLong("quick_key_next_click_duration", 1000L)));
            this.overlay.nameInput.selectAll();
        }

    }
}
