/*
 * When enabled, turns the overlay off, blocks touches and opens showDeleteDialog with two nulls
 * and true. Clearing isEnabled first makes further taps on listeners that check it do nothing.
 */
package app.meltatec.listeners;

import android.view.View;

import com.ixdemex.autotapper.meltatec.services.MeltaTecOverlay;

public final class StopAndResetListener implements View.OnClickListener {

    public final MeltaTecOverlay overlay;

    public StopAndResetListener(MeltaTecOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void onClick(View view) {
        if (overlay.isEnabled) {
            overlay.isEnabled = false;
            overlay.blockTouchFor(350);
            MeltaTecOverlay.showDeleteDialog(null, null, overlay, true);
        }
    }
}
