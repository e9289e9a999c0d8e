/*
 * When the overlay is enabled, blocks touches and removes the most recently added item through
 * MeltaTecOverlay.removeLast.
 */
package app.meltatec.listeners;

import android.view.View;

import com.ixdemex.autotapper.meltatec.services.MeltaTecOverlay;

public final class RemoveViewListener implements View.OnClickListener {

    public final MeltaTecOverlay overlay;

    public RemoveViewListener(MeltaTecOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void onClick(View view) {
        if (overlay.isEnabled) {
            overlay.blockTouchFor(100);

            // With no active items, a tap does nothing beyond the touch block.
            if (!MeltaTecOverlay.activeItems.isEmpty())
                MeltaTecOverlay.removeLast(overlay);
        }
    }
}
