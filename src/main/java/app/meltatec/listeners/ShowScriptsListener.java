/*
 * Fills and shows the overlay's save-script dialog. It reads every row of the script table into
 * ItemEntry objects, stores them in overlay.actionList and binds them to the shared RecyclerView
 * through a SavedScriptsAdapter. It also prefills a new script name, wires the cancel and save
 * buttons and sets the dialog's window type before showing it. List visibility is set once here,
 * and ScriptsChangedObserver updates it on later full data changes.
 */
package app.meltatec.listeners;

import android.app.Dialog;
import android.database.Cursor;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.actions.ActionUtils;
import common.ClickListenerBase;
import app.data.ActionStore;
import models.ItemEntry;
import com.ixdemex.autotapper.meltatec.R;
import com.ixdemex.autotapper.meltatec.services.MeltaTecOverlay;
import com.ixdemex.autotapper.meltatec.services.SaveScriptListener;
import com.ixdemex.autotapper.meltatec.services.ScriptLoadReceiver;
import ui.lists.SavedScriptsAdapter;

import java.util.ArrayList;

public final class ShowScriptsListener extends ClickListenerBase {

    public final MeltaTecOverlay overlay;

    public ShowScriptsListener(MeltaTecOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void handleClick(View v) {
        Dialog dialog = overlay.dialog;

        // Both views are looked up inside the dialog, so its layout must already be set. The
        // RecyclerView goes into a static field that ScriptsChangedObserver also reads.
        overlay.durationInput = dialog.findViewById(R.id.etNewScriptName);
        MeltaTecOverlay.recyclerView = dialog.findViewById(R.id.rvSavedScripts);

        MeltaTecOverlay meltaTecOverlay = overlay;
        MeltaTecOverlay context = meltaTecOverlay.appContext;
        ArrayList<ItemEntry> arrayList = new ArrayList<>();

        // Each tap creates and opens a new ActionStore and keeps it in the static
        // ActionUtils.actionStore. The query then runs on the static ActionStore.database.
        ActionUtils.actionStore = new ActionStore(context);
        ActionUtils.actionStore.open();
        Cursor result = ActionStore.database.rawQuery(" Select * from script", null);

        // moveToFirst is called only when there is at least one row, so an empty table leaves the
        // list empty and skips the loop.
        if (result != null && result.getCount() > 0) {
            result.moveToFirst();
            do {
                // Adding "" turns a null column value into the string "null" rather than passing
                // null.
                arrayList.add(new ItemEntry(
                        "" + result.getString(result.getColumnIndexOrThrow("script_title")),
                        "" + result.getString(result.getColumnIndexOrThrow("script_data")),
                        result.getInt(result.getColumnIndexOrThrow("script_id"))));
            } while (result.moveToNext());
        }
        if (result != null) {
            result.close();
        }
        arrayList.size();
        meltaTecOverlay.actionList = arrayList;
        Log.v("onScriptClicked", overlay.actionList.size() + "," + overlay.pendingKey);

        overlay.pathOverlay = new SavedScriptsAdapter(
                overlay.appContext,
                overlay.actionList,
                new ScriptLoadReceiver(overlay, dialog)
        );

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        MeltaTecOverlay.recyclerView.setLayoutManager(linearLayoutManager);
        // Reverse layout draws adapter positions from the bottom up, so the order on screen is the
        // reverse of the order the rows were read.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);

        MeltaTecOverlay.recyclerView.setAdapter(overlay.pathOverlay);

        if (overlay.actionList.size() != 0) MeltaTecOverlay.recyclerView.setVisibility(View.VISIBLE);
        else MeltaTecOverlay.recyclerView.setVisibility(View.GONE);

        overlay.pathOverlay.registerAdapterDataObserver(new ScriptsChangedObserver(overlay));

        // The default name ends in the current time in milliseconds, so repeated opens suggest
        // different names. The cursor then goes after the last character.
        overlay.durationInput.setText("Script_" + System.currentTimeMillis());

        overlay.durationInput.setSelection(
                overlay.durationInput.getText().length()
        );

        dialog.findViewById(R.id.tvCancel).setOnClickListener(new CancelDialogListener(dialog));
        dialog.findViewById(R.id.tvSave).setOnClickListener(new SaveScriptListener(overlay, dialog));

        // Overlay dialogs need a different window type from Android O on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        else dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_PRIORITY_PHONE);

        dialog.show();
    }
}
