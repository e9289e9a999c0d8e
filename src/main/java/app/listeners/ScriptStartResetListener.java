/*
 * Ignores the index it is given and always resets the script start: MeltaTecOverlay.counter
 * becomes 0 and etScriptStart shows "1", the same state ScriptStartListener produces for index 0.
 */
package app.listeners;

import android.widget.EditText;

import com.ixdemex.autotapper.meltatec.R;
import com.ixdemex.autotapper.meltatec.activities.ActivityClickSettings;
import com.ixdemex.autotapper.meltatec.services.MeltaTecOverlay;

import ui.lists.ClickSlotAdapter;

public final class ScriptStartResetListener implements ClickSlotAdapter.SlotSelectionListener {
    public final ActivityClickSettings settings;

    @Override
    public final void setScriptStart(int index) {
        MeltaTecOverlay.counter = 0;
        ((EditText) settings.findViewById(R.id.etScriptStart)).setText("1");
    }

    public ScriptStartResetListener(ActivityClickSettings settings) {
        this.settings = settings;
    }
}
