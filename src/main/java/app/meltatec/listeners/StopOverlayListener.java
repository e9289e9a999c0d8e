/*
 * Stops a run when the overlay is enabled. It turns the overlay off, cancels the repeat timer and
 * any posted currentItem runnable, resets confirmed, rotationAngle, target locks and stepSize,
 * then re-enables the control icons.
 */
package app.meltatec.listeners;

import android.view.View;

import com.ixdemex.autotapper.meltatec.services.MeltaTecOverlay;

public final class StopOverlayListener implements View.OnClickListener {

    public final MeltaTecOverlay overlay;

    public StopOverlayListener(MeltaTecOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void onClick(View view) {
        if (overlay.isEnabled) {
            overlay.isEnabled = false;
            overlay.blockTouchFor(350);
            // Cancelling the timer stops a countdown still in progress. Removing currentItem stops
            // a runnable already posted when a countdown finished.
            overlay.repeatTimer.cancel();
            overlay.uiHandler.removeCallbacks(overlay.currentItem);

            overlay.confirmed = false;
            overlay.rotationAngle = 0;
            overlay.unlockTargets();
            overlay.stepSize = 1;

            overlay.copyIcon.setEnabled(true);
            overlay.dragIcon.setEnabled(true);
            overlay.backIcon.setEnabled(true);
            overlay.doneIcon.setEnabled(true);
            overlay.customTargetIcon.setEnabled(true);
            overlay.keyIconW.setEnabled(true);
            overlay.arrowImage.setEnabled(true);
            overlay.addIcon.setEnabled(true);
            overlay.bottomLeftIcon.setEnabled(true);

            // For any other stopMode value, clickRunnable is not removed here and the menu and
            // edit icons keep their current visibility.
            int quickKeyTree = overlay.stopMode;
            // Only stop modes 1, 2 and 3 cancel clickRunnable and show the menu icon in place
            // of the edit icon.
            if (quickKeyTree == 1 || quickKeyTree == 2 || quickKeyTree == 3) {
                overlay.removeHandler.removeCallbacks(overlay.clickRunnable);
                overlay.menuIcon.setVisibility(View.VISIBLE);
                overlay.editIcon.setVisibility(View.GONE);
            }
        }
    }
}
