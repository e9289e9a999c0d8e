/*
 * Saves the overlay's current targets as a named script when the save button of the add-script
 * dialog is clicked. After checking the name and that the overlay service runs, it copies each
 * MeltaTecOverlay.activeItems entry into the static ActivitySavedScripts.scriptItems list. It
 * serializes that list to JSON with Gson and inserts it, with the name, into the script table of
 * ActionStore.database. It then refreshes the list and, unless the name was empty, sends the
 * hide-view broadcast.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixdemex.autotapper.meltatec.activities.ActivitySavedScripts;
import com.ixdemex.autotapper.meltatec.services.MeltaTecOverlay;

import common.ClickListenerBase;
import app.data.ActionStore;
import models.ScriptItem;

import java.util.ArrayList;

public final class SaveScriptClickListener extends ClickListenerBase {
    public final ActivitySavedScripts scripts;

    public SaveScriptClickListener(ActivitySavedScripts activitySavedScripts) {
        scripts = activitySavedScripts;
    }

    @Override
    public void handleClick(View v) {
        scripts.nameInput.clearFocus();

        // An empty name returns at once with a toast, so the dialog stays open and the closing
        // broadcast is not sent.
        if (scripts.nameInput.getText().toString().equals("")) {
            Toast.makeText(v.getContext(), "Name can't be empty", Toast.LENGTH_SHORT).show();
            return;
        } else {
            if (scripts.isOverlayServiceRunning()) {
                // The static list is replaced on every save, so it holds only the targets of this
                // save.
                ActivitySavedScripts.scriptItems = new ArrayList<>();
                if (MeltaTecOverlay.activeItems.size() > 0) {
                    for (int i = 0; i < MeltaTecOverlay.activeItems.size(); i++) {
                        // Every item field is copied in order, and the last constructor argument
                        // is always 1; pathString is set afterward because the constructor call
                        // does not take it.
                        ActivitySavedScripts.scriptItems.add(new ScriptItem(
                                MeltaTecOverlay.activeItems.get(i).type, MeltaTecOverlay.activeItems.get(i).startX, MeltaTecOverlay.activeItems.get(i).startY,
                                MeltaTecOverlay.activeItems.get(i).delay,
                                MeltaTecOverlay.activeItems.get(i).duration,
                                MeltaTecOverlay.activeItems.get(i).repeat,
                                MeltaTecOverlay.activeItems.get(i).interval,
                                MeltaTecOverlay.activeItems.get(i).endX,
                                MeltaTecOverlay.activeItems.get(i).endY,
                                MeltaTecOverlay.activeItems.get(i).hitRadius,
                                MeltaTecOverlay.activeItems.get(i).mode,
                                1));
                        ActivitySavedScripts.scriptItems.get(i).pathString = MeltaTecOverlay.activeItems.get(i).pathString;
                    }

                    String content = new Gson().toJson(ActivitySavedScripts.scriptItems);
                    scripts.actionStore.open();
                    ContentValues values = new ContentValues();
                    values.put("script_title", scripts.nameInput.getText().toString());
                    values.put("script_data", content);
                    // insert returns -1 when the row cannot be added; the code reports that as a
                    // duplicate name and leaves the add dialog open.
                    long insert = ActionStore.database.insert("script", null, values);
                    ActionStore.database.close();
                    if (insert == -1) {
                        new AlertDialog.Builder(scripts.activity).setTitle("Script already exists").setMessage("Duplicate script name \nPlease try different script name.").setPositiveButton("Ok", new DismissDialogClickListener()).create().show();
                    } else {
                        scripts.addScriptDialog.dismiss();
                        scripts.refreshScripts();
                    }

                    // The adapter is notified on both outcomes, and when entries is not empty a
                    // scroll runs 500 ms later.
                    scripts.adapter.notifyDataSetChanged();
                    if (scripts.entries.size() > 0) {
                        new Handler().postDelayed(new SavedScriptsScrollRunnable(scripts), 500);
                    }
                } else {
                    Toast.makeText(scripts.activity, "No target found", Toast.LENGTH_SHORT).show();
                }
            } else {
                // When the service is not running, nothing is saved and the dialog is closed.
                Toast.makeText(scripts.getApplicationContext(), "Enable the service from home screen", Toast.LENGTH_SHORT).show();
                scripts.addScriptDialog.dismiss();
            }
        }
        scripts.sendBroadcast(new Intent("quick_receiver_hide_view").putExtra("quick_receiver_hide_view", "quick_hide_view_show"));
    }
}
