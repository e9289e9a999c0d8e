/*
 * Handles a tap on the overlay's menu icon, acting only while the overlay is enabled. It first
 * blocks touches briefly. With no active items it shows a short toast. Otherwise it sets the
 * settings dialog's window type, sizes the slot adapter to the active item count and then shows
 * the dialog. It also swaps the menu icon's listener to MeltaTecToggleListener, so the next menu
 * tap goes there.
 */
package app.meltatec.listeners;

import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.ixdemex.autotapper.meltatec.services.MeltaTecOverlay;
import ui.lists.ClickSlotAdapter;

public final class AddViewClickListener implements View.OnClickListener {

    public final MeltaTecOverlay overlay;

    public AddViewClickListener(MeltaTecOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void onClick(View view) {
        if (overlay.isEnabled) {
            overlay.blockTouchFor(350);

            // A toast duration of 0 is Toast.LENGTH_SHORT.
            if (MeltaTecOverlay.activeItems.size() <= 0) {
                Toast.makeText(
                        overlay.getApplicationContext(),
                        "Try again after adding the view",
                        0
                ).show();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    overlay.settingsDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                else
                    overlay.settingsDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_PRIORITY_PHONE);

                ClickSlotAdapter clickSlotAdapter = overlay.appSettings;
                int viewsCount = MeltaTecOverlay.activeItems.size();
                clickSlotAdapter.slotCount = viewsCount;

                // Keep the selection inside the current number of views
                int currentIndex = clickSlotAdapter.selectedSlot;
                // Example: with 3 active views, a selectedSlot of 5 falls back to 0, while a
                // selectedSlot of 2 is kept.
                clickSlotAdapter.selectedSlot = currentIndex < viewsCount ? currentIndex : 0;

                clickSlotAdapter.notifyDataSetChanged();

                overlay.menuIcon.setOnClickListener(new MeltaTecToggleListener(overlay));
                overlay.settingsDialog.show();
            }
        }
    }
}
