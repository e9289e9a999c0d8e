/*
 * Text watcher that refills swipeDurationInput with the saved quick_key_default_swipe_duration
 * preference (1000 when unset) whenever its text becomes empty, then selects it so typing replaces
 * it.
 */
package app.meltatec.listeners;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.ixdemex.autotapper.meltatec.services.MeltaTecOverlay;

import android.preference.PreferenceManager;

public final class SwipeDurationWatcher implements TextWatcher{
    public final MeltaTecOverlay overlay;

    public SwipeDurationWatcher(MeltaTecOverlay overlay) {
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
        // Only emptiness is checked; 0 or any other typed value is kept as entered, unlike the
        // repetition and next-click watchers.
        if (text.toString().isEmpty()) {
            TextView view = this.overlay.swipeDurationInput;
            Context context = this.overlay.appContext;
            view.setText(String.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getLong("quick_key_default_swipe_duration", 1000L)));
            this.overlay.swipeDurationInput.selectAll();
        }

    }
}
