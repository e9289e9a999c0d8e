/*
 * Spinner listener that saves the current position of the overlay's delayUnitSpinner in the
 * default shared preferences, under a key that ends with the index given at construction.
 */
package app.meltatec.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.ixdemex.autotapper.meltatec.services.MeltaTecOverlay;

import android.preference.PreferenceManager;

public final class MultiValueSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final MeltaTecOverlay overlay;

    public final int index;

    public MultiValueSpinnerListener(MeltaTecOverlay overlay, int index) {
        this.overlay = overlay;
        this.index = index;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
        Context context = this.overlay.appContext;
        // Each index gets its own key; index 0, for example, writes
        // quick_key_spinner_multi_value0.
        String key = "quick_key_spinner_multi_value"+index;
        // The saved position is read from delayUnitSpinner rather than taken from the position
        // argument, so it always reflects that spinner.
        int selected = this.overlay.delayUnitSpinner.getSelectedItemPosition();

        String prefKey = key;
        int selectedPosition = selected;
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt(prefKey, selectedPosition);
        // apply writes asynchronously, so the value may not yet be on disk when this method
        // returns.
        editor.apply();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
