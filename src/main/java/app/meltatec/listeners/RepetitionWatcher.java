/*
 * Text watcher that keeps the repetition count at 1 or more. When the changed text is empty or
 * parses below 1, repeatInput is set to the saved quick_key_no_repetition preference (1 when
 * unset) and fully selected.
 */
package app.meltatec.listeners;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.ixdemex.autotapper.meltatec.services.MeltaTecOverlay;

import android.preference.PreferenceManager;

public final class RepetitionWatcher implements TextWatcher {
    public final MeltaTecOverlay overlay;

    public RepetitionWatcher(MeltaTecOverlay overlay) {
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
            TextView view = this.overlay.repeatInput;
            Context context = this.overlay.appContext;
            // If this watcher is attached to repeatInput, setText triggers it again; the restored
            // value passes both checks unless the saved preference is below 1.
            view.setText(String.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getInt("quick_key_no_repetition", 1)));
            // Selecting everything lets the next typed digit replace the restored value.
            this.overlay.repeatInput.selectAll();
        } else if (Integer.parseInt(text.toString()) < 1) {
            TextView view = this.overlay.repeatInput;
            Context context = this.overlay.appContext;
            view.setText(String.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getInt("quick_key_no_repetition", 1)));
            this.overlay.repeatInput.selectAll();
        }

    }
}
