/*
 * Mirrors a compound button's checked state onto the overlay's repeatCheckBox, so each toggle of
 * the button this listener is attached to checks or unchecks that checkbox the same way.
 */
package app.meltatec.listeners;

import android.widget.CompoundButton;

import com.ixdemex.autotapper.meltatec.services.MeltaTecOverlay;

public final class CheckedSyncListener implements CompoundButton.OnCheckedChangeListener {
    public final MeltaTecOverlay overlay;

    public CheckedSyncListener(MeltaTecOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.overlay.repeatCheckBox.setChecked(isChecked);
    }
}
