/*
 * Click listener that only closes the dialog it was built with and leaves the overlay as it is.
 */
package app.meltatec.listeners;

import android.app.Dialog;
import android.view.View;

import com.ixdemex.autotapper.meltatec.services.MeltaTecOverlay;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final MeltaTecOverlay overlay;
    public final Dialog dialog;

    public DismissDialogClickListener(MeltaTecOverlay overlay, boolean shouldDismiss, Dialog dialog) {
        this.overlay = overlay;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;

        // Nothing else happens on a click; the overlay is not touched.
        dialog.dismiss();

    }
}
