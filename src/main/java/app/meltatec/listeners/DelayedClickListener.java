/*
 * Click listener that acts only while overlay.isEnabled is true. It clears that flag, schedules a
 * DelayedActionRunnable3 to run 350 ms later, and opens the overlay's delete dialog for the stored
 * view and target.
 */
package app.meltatec.listeners;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.View;

import com.ixdemex.autotapper.meltatec.services.MeltaTecOverlay;

import app.listeners.DelayedActionRunnable3;
import model.ActionTarget;

public final class DelayedClickListener implements View.OnClickListener {

    public final MeltaTecOverlay overlay;

    public final View view;
    public final ActionTarget target;

    public DelayedClickListener(AlertDialog alertDialog, View view, ActionTarget target, MeltaTecOverlay overlay){
        this.overlay = overlay;
        this.view = view;
        this.target = target;
    }

    @Override
    public final void onClick(View clicked) {
        MeltaTecOverlay current = this.overlay;
        // Clearing the flag makes every further click a no-op until isEnabled is true again, so
        // rapid taps cannot open several dialogs.
        if (current.isEnabled) {
            current.isEnabled = false;
            (new Handler()).postDelayed(new DelayedActionRunnable3(this, 1), 350L);
            current = this.overlay;
            MeltaTecOverlay.showDeleteDialog(view, target, current, false);
        }

    }
}
