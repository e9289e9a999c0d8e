/*
 * Reloads the saved scripts through refreshScripts whenever the dialog it is attached to is
 * dismissed, however it was closed.
 */
package app.listeners;

import android.content.DialogInterface;

import com.ixdemex.autotapper.meltatec.activities.ActivitySavedScripts;

public final class ScriptsDismissListener implements DialogInterface.OnDismissListener {
    public final ActivitySavedScripts scripts;

    public ScriptsDismissListener(ActivitySavedScripts activitySavedScripts) {
        scripts = activitySavedScripts;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        scripts.refreshScripts();
    }
}
