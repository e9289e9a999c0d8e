package com.ixdemex.autotapper.meltatec.services;

/**
 * Unlocks targets, then clicks customTargetIcon.
 */
public final class ClearAndClickRunnable implements Runnable {
    public final MeltaTecOverlay.DrawingView outer;

    @Override
    public final void run() {
        // The unlock must come first, so the click's handler sees unlocked targets.
        this.outer.overlay.unlockTargets();
        this.outer.overlay.customTargetIcon.performClick();
    }

    public ClearAndClickRunnable(MeltaTecOverlay.DrawingView drawingView) {
        this.outer = drawingView;
    }
}
