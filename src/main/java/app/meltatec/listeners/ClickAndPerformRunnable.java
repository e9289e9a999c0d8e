/*
 * Runnable that first calls unlockTargets on the overlay and then clicks customTargetIcon in code,
 * so that icon's click handler runs only after the targets are unlocked.
 */
package app.meltatec.listeners;

import com.ixdemex.autotapper.meltatec.services.MeltaTecOverlay;

public final class ClickAndPerformRunnable implements Runnable {
    public final MeltaTecOverlay overlay;

    public ClickAndPerformRunnable(MeltaTecOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void run() {
        overlay.unlockTargets();
        overlay.customTargetIcon.performClick();
    }
}
