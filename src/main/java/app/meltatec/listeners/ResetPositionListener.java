/*
 * On every tap, blocks touches briefly and calls addClickTarget with -1, -1 and true. It does not
 * check isEnabled first.
 */
package app.meltatec.listeners;

import android.view.View;

import com.ixdemex.autotapper.meltatec.services.MeltaTecOverlay;

public final class ResetPositionListener implements View.OnClickListener {

    public final MeltaTecOverlay overlay;

    public ResetPositionListener(MeltaTecOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void onClick(View view) {
        overlay.blockTouchFor(350);
        overlay.addClickTarget(-1.0f, -1.0f, true);
    }
}
