/*
 * Handles a slot selection from ClickSlotAdapter by resetting the script start, whatever position
 * was selected. The shared static MeltaTecOverlay.counter goes back to 0 and the etScriptStart
 * field shows 1.
 */
package app.listeners;

import android.widget.EditText;

import com.ixdemex.autotapper.meltatec.R;
import com.ixdemex.autotapper.meltatec.activities.ActivityClickSettings;
import com.ixdemex.autotapper.meltatec.services.MeltaTecOverlay;

import ui.lists.ClickSlotAdapter;

public final class FloatingOverlayResetListener implements ClickSlotAdapter.SlotSelectionListener {
    public final ActivityClickSettings activity;

    public FloatingOverlayResetListener(ActivityClickSettings activityClickSettings) {
        activity = activityClickSettings;
    }

    @Override
    public void setScriptStart(int position) {
        MeltaTecOverlay.counter = 0;
        EditText scriptStartText = (EditText) activity.findViewById(R.id.etScriptStart);
        scriptStartText.setText("1");
    }
}
