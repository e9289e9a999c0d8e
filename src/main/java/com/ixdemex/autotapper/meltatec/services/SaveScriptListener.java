/*
 * Saves the overlay's current targets as a named script. It rejects an empty name or an empty
 * target list with a toast, copies each entry of the static MeltaTecOverlay.activeItems into a
 * ScriptItem, and serializes the list with Gson. It then opens the store and inserts a row into
 * the script table. On success the new row is appended to overlay.actionList, the list adapter
 * held in pathOverlay is notified, and a quick_data_refresh broadcast is sent; on a duplicate
 * title an alert is shown instead.
 */
package com.ixdemex.autotapper.meltatec.services;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;

import app.actions.ActionUtils;
import app.data.ActionStore;
import model.ActionTarget;
import models.ItemEntry;
import models.ScriptItem;

/**
 * Save of the overlay's saved-scripts dialog: stores the current targets as a script under the
 * name typed in the dialog, then lists it.
 */
public final class SaveScriptListener implements View.OnClickListener {
    public final MeltaTecOverlay overlay;

    // The name is read from the dialog's field through overlay.durationInput
    public SaveScriptListener(MeltaTecOverlay overlay, Dialog dialog) {
        this.overlay = overlay;
    }

    @Override
    public final void onClick(View view) {
        String name = overlay.durationInput.getText().toString();
        // Only the exact empty string is rejected; a name made only of spaces passes and is stored
        // as typed.
        if (name.equals("")) {
            Toast.makeText(overlay.appContext, "Name can't be empty", Toast.LENGTH_SHORT).show();
            return;
        }
        if (MeltaTecOverlay.activeItems.size() == 0) {
            Toast.makeText(overlay.appContext, "No target found", Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<ScriptItem> scriptItems = new ArrayList<>();
        for (ActionTarget target : MeltaTecOverlay.activeItems) {
            // Each target becomes a ScriptItem with version 1.
            ScriptItem item = new ScriptItem(target.type, target.startX, target.startY, target.delay, target.duration,
                    target.repeat, target.interval, target.endX, target.endY, target.hitRadius, target.mode, 1);
            // pathString is not a constructor argument, so it is copied here; without this a curve
            // would be saved without its drawn points.
            item.pathString = target.pathString;
            scriptItems.add(item);
        }
        String content = new Gson().toJson(scriptItems);
        // The store must be opened before the static ActionStore.database is used.
        ActionUtils.actionStore.open();
        ContentValues values = new ContentValues();
        values.put("script_title", name);
        values.put("script_data", content);
        // -1: the title is taken (script_title is unique)
        long rowId = ActionStore.database.insert("script", null, values);
        if (rowId == -1) {
            AlertDialog alert = new AlertDialog.Builder(overlay).setTitle("Script already exists").setMessage("Duplicate script name \nPlease try different script name.").setPositiveButton("Ok", null).create();
            overlay.showOverlayDialog(alert);
        } else {
            // The row id is narrowed to int and kept in the entry so that a later delete can match
            // the row's script_id.
            overlay.actionList.add(new ItemEntry(name, content, (int) rowId));
            overlay.pathOverlay.notifyDataSetChanged();
            overlay.sendBroadcast(new Intent("quick_data_refresh"));
        }
    }
}
