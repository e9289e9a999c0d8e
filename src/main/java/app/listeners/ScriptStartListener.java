/*
 * Records a selected slot as the script start: the zero-based index goes into the static
 * MeltaTecOverlay.counter, and the etScriptStart field shows it one-based, e.g. index 0 shows "1"
 * and index 4 shows "5".
 */
package app.listeners;

import android.widget.EditText;

import com.ixdemex.autotapper.meltatec.R;
import com.ixdemex.autotapper.meltatec.activities.ActivityClickSettings;
import com.ixdemex.autotapper.meltatec.services.MeltaTecOverlay;

import ui.lists.ClickSlotAdapter;

public final class ScriptStartListener implements ClickSlotAdapter.SlotSelectionListener {
    public final ActivityClickSettings settings;

    @Override
    public final void setScriptStart(int index) {
        MeltaTecOverlay.counter = index;
        ((EditText) settings.findViewById(R.id.etScriptStart)).setText("" + (index + 1));
    }

    public ScriptStartListener(ActivityClickSettings settings) {
        this.settings = settings;
    }
}
