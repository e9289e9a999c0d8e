package com.ixdemex.autotapper.meltatec.services;

import android.app.Dialog;
import android.content.Intent;

import app.actions.ActionUtils;
import app.data.ActionStore;
import listeners.ScriptActionListener;

/**
 * Row actions of the overlay's saved-scripts list: start loads the script into the overlay and
 * closes the dialog; otherwise the row is deleted.
 */
public final class ScriptLoadReceiver implements ScriptActionListener {
    public final MeltaTecOverlay overlay;
    public final Dialog dialog;

    public ScriptLoadReceiver(MeltaTecOverlay overlay, Dialog dialog) {
        this.overlay = overlay;
        this.dialog = dialog;
    }

    @Override
    public final void onScriptSelected(int position, boolean start) {
        if (start) {
            overlay.loadScript(overlay.actionList.get(position).data);
            dialog.dismiss();
        } else {
            ActionUtils.actionStore.open();
            ActionStore.database.delete("script", "script_id=?", new String[]{String.valueOf(overlay.actionList.get(position).id)});
            overlay.actionList.remove(position);
            overlay.pathOverlay.notifyDataSetChanged();
            overlay.sendBroadcast(new Intent("quick_data_refresh"));
        }
    }
}
