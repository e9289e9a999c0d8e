package com.ixdemex.autotapper.meltatec.services;

import model.ActionTarget;

/**
 * Runs performGesture for one ActionTarget whenever the runnable is executed.
 */
public final class ApplySwipeRunnable implements Runnable {
    public final MeltaTecOverlay.DrawingView outer;
    public final ActionTarget swipe;

    @Override
    public final void run() {
        // The gesture uses the target's fields as they are at run time, not at construction.
        this.outer.overlay.performGesture(this.swipe);
    }

    public ApplySwipeRunnable(MeltaTecOverlay.DrawingView drawingView, ActionTarget actionTarget) {
        this.outer = drawingView;
        this.swipe = actionTarget;
    }
}
