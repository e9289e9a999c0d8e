/*
 * Dismisses the AlertDialog given at construction when a dialog button is pressed. The button
 * index and the DialogInterface passed in are ignored.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ixdemex.autotapper.meltatec.activities.ActivitySavedScripts;

import java.util.ArrayList;

import models.ScriptItem;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final AlertDialog dialog;

    public DialogDismissListener(AlertDialog alertDialog) {
        dialog = alertDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        dialog.dismiss();
    }
}
