/*
 * Cancels the add-script dialog without saving anything. It clears focus from the name field,
 * sends the quick_receiver_hide_view broadcast carrying quick_hide_view_show, then dismisses
 * addScriptDialog.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.ixdemex.autotapper.meltatec.activities.ActivitySavedScripts;

import common.ClickListenerBase;

public final class ScriptDialogCancelClick extends ClickListenerBase {
    public final ActivitySavedScripts scripts;

    public ScriptDialogCancelClick(ActivitySavedScripts activitySavedScripts) {
        scripts = activitySavedScripts;
    }

    @Override
    public void handleClick(View v) {
        scripts.nameInput.clearFocus();
        scripts.sendBroadcast(new Intent("quick_receiver_hide_view").putExtra("quick_receiver_hide_view", "quick_hide_view_show"));
        scripts.addScriptDialog.dismiss();
    }
}
