/*
 * Flips hiddenFlag on each tap while the overlay is enabled, shows or hides handleView to match,
 * and sets the moveHandle icon to the action the next tap will take.
 */
package app.meltatec.listeners;

import android.view.View;

import com.ixdemex.autotapper.meltatec.R;
import com.ixdemex.autotapper.meltatec.services.MeltaTecOverlay;

public final class ToggleClockListener implements View.OnClickListener {
    public final MeltaTecOverlay overlay;

    public ToggleClockListener(MeltaTecOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void onClick(View view) {
        if (overlay.isEnabled) {
            overlay.blockTouchFor(350);

            // hiddenFlag true goes with handleView being visible. A tap while it is true hides the
            // view, sets the flag false and shows the show-clock icon.
            if (overlay.hiddenFlag) {
                overlay.hiddenFlag = false;
                overlay.handleView.setVisibility(View.GONE);
                overlay.moveHandle.setImageResource(R.drawable.ic_show_clock);
            } else {
                overlay.hiddenFlag = true;
                overlay.handleView.setVisibility(View.VISIBLE);
                overlay.moveHandle.setImageResource(R.drawable.ic_hide_clock);
            }
        }
    }
}
