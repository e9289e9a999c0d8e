/*
 * Collapses or expands the control bar. arrowImage's current visibility picks the direction, that
 * one value is applied to seven icons, and dragIcon's image changes to show the next action.
 */
package app.meltatec.listeners;

import android.view.View;

import common.ClickListenerBase;
import com.ixdemex.autotapper.meltatec.R;
import com.ixdemex.autotapper.meltatec.services.MeltaTecOverlay;

public final class ToggleViewsListener extends ClickListenerBase {

    public final MeltaTecOverlay overlay;

    public ToggleViewsListener(MeltaTecOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void handleClick(View v) {
        int visibility;

        // Example: if arrowImage is visible, all seven icons become GONE and dragIcon shows
        // ic_restore; the next tap finds arrowImage GONE and makes them all VISIBLE again.
        // dragIcon's own visibility is not changed here.
        if (overlay.arrowImage.getVisibility() == View.VISIBLE) {
            overlay.dragIcon.setImageResource(R.drawable.ic_restore);
            visibility = View.GONE;
        } else {
            overlay.dragIcon.setImageResource(R.drawable.ic_compress);
            visibility = View.VISIBLE;
        }

        overlay.customTargetIcon.setVisibility(visibility);
        overlay.doneIcon.setVisibility(visibility);
        overlay.bottomLeftIcon.setVisibility(visibility);
        overlay.backIcon.setVisibility(visibility);
        overlay.arrowImage.setVisibility(visibility);
        overlay.copyIcon.setVisibility(visibility);
        overlay.keyIconW.setVisibility(visibility);
    }

}
