/*
 * Click handler that closes a dialog with dismiss rather than cancel. It first puts
 * AddViewClickListener back on the overlay's menu icon, so the next menu tap follows the
 * open-settings path again.
 */
package app.meltatec.listeners;

import android.app.Dialog;
import android.view.View;

import common.ClickListenerBase;
import com.ixdemex.autotapper.meltatec.services.MeltaTecOverlay;

public final class DismissDialogListener extends ClickListenerBase {

    public final MeltaTecOverlay overlay;

    public final Dialog dialog;

    public DismissDialogListener(MeltaTecOverlay overlay, Dialog dialog) {
        this.overlay = overlay;
        this.dialog = dialog;
    }

    @Override
    public final void handleClick(View v) {
        overlay.menuIcon.setOnClickListener(new AddViewClickListener(overlay));
        dialog.dismiss();
    }
}
