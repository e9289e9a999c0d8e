/*
 * Slot selection callback that ignores the chosen position and always sets the overlay's shared
 * static counter to 0.
 */
package app.meltatec.listeners;

import com.ixdemex.autotapper.meltatec.services.MeltaTecOverlay;
import ui.lists.ClickSlotAdapter;

public final class ModeResetListener implements ClickSlotAdapter.SlotSelectionListener {
    @Override
    public final void setScriptStart(int selectedPosition) {
        MeltaTecOverlay.counter = 0;
    }
}
