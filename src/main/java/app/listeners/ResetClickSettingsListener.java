/*
 * On click, resizes the script adapter to the overlay's number of active items, with a minimum of
 * 1. It keeps the selected slot only if that slot still fits. It then broadcasts a request to hide
 * the floating view and opens the start-script dialog.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.ixdemex.autotapper.meltatec.activities.ActivityClickSettings;
import com.ixdemex.autotapper.meltatec.services.MeltaTecOverlay;

import ui.lists.ClickSlotAdapter;
import common.ClickListenerBase;

public final class ResetClickSettingsListener extends ClickListenerBase {
    public final ActivityClickSettings activity;

    public ResetClickSettingsListener(ActivityClickSettings activity) {
        this.activity = activity;
    }

    @Override
    public final void handleClick(View v) {
        ClickSlotAdapter adapter = activity.scriptAdapter;
        // A null adapter skips the resize, but the broadcast and the dialog still happen.
        if (adapter != null) {
            int slotCount = MeltaTecOverlay.activeItems.size() == 0 ? 1 : MeltaTecOverlay.activeItems.size();
            adapter.slotCount = slotCount;
            int selected = adapter.selectedSlot;
            // Example: with 3 active items and slot 4 selected, slotCount becomes 3 and the
            // selection resets to 0. With no active items, slotCount is 1 and only slot 0 stays
            // selected.
            adapter.selectedSlot = selected >= slotCount ? 0 : selected;
            adapter.notifyDataSetChanged();
        }
        activity.sendBroadcast(new Intent("quick_receiver_hide_view").putExtra("quick_receiver_hide_view", "quick_hide_view_hide"));
        activity.startScriptDialog.show();
    }
}
