/*
 * Slot selection callback that writes the value it receives straight into the overlay's shared
 * static counter, replacing the old value.
 */
package app.meltatec.listeners;

import com.ixdemex.autotapper.meltatec.services.MeltaTecOverlay;
import ui.lists.ClickSlotAdapter;

public final class ModeSelectedListener implements ClickSlotAdapter.SlotSelectionListener {
    @Override
    public final void setScriptStart(int dialogMode) {
        MeltaTecOverlay.counter = dialogMode;
    }
}
