/*
 * Runnable that holds one ActionTarget and, when run, asks the overlay to perform that target's
 * gesture, so the gesture can be queued like any other Runnable.
 */
package app.meltatec.listeners;

import com.ixdemex.autotapper.meltatec.services.MeltaTecOverlay;

import model.ActionTarget;

public final class ShowTargetRunnable implements Runnable {
    public final MeltaTecOverlay overlay;
    public final ActionTarget target;

    public ShowTargetRunnable(MeltaTecOverlay overlay, ActionTarget target){
        this.overlay = overlay;
        this.target = target;
    }

    @Override
    public final void run() {
        overlay.performGesture(target);
    }
}
