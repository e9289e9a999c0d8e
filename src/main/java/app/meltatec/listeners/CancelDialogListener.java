/*
 * Click handler that closes its dialog with cancel, so any cancel listener set on that dialog also
 * runs.
 */
package app.meltatec.listeners;

import android.app.Dialog;
import android.view.View;

import common.ClickListenerBase;

public final class CancelDialogListener extends ClickListenerBase {

    public final Dialog dialog;

    public CancelDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void handleClick(View v) {
        dialog.cancel();
    }
}
