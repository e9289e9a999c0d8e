/*
 * Handles taps in one of two ways, chosen by type at construction. Type 0 closes the duration
 * dialog of an ActivityClickSettings host. Any other type treats host as a saved-script row and,
 * if MeltaTecOverlay is running, hands the row's position to the adapter's listener. The row
 * branch clears the adapter's canClick flag at once and posts a runnable after 500 ms, so further
 * taps are dropped while canClick stays false.
 */
package app.listeners;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.ixdemex.autotapper.meltatec.activities.ActivityClickSettings;
import com.ixdemex.autotapper.meltatec.services.MeltaTecOverlay;

import ui.lists.SavedScriptsAdapter;

public final class ClickTypeListener implements View.OnClickListener {
    public final int type;
    public final Object host;

    public ClickTypeListener(Object obj, int t) {
        type = t;
        host = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                ActivityClickSettings settings = (ActivityClickSettings) host;
                int enable = ActivityClickSettings.FLAG_NONE;
                // Dismisses only when showing, so a tap with the dialog already closed does nothing.
                if (settings.durationDialog.isShowing()) {
                    settings.durationDialog.dismiss();
                }
                return;

            default:
                SavedScriptsAdapter.SavedScriptViewHolder viewHolder =
                        (SavedScriptsAdapter.SavedScriptViewHolder) host;
                SavedScriptsAdapter savedScriptsAdapter = viewHolder.adapter;
                // A tap while canClick is false falls through and does nothing.
                if (savedScriptsAdapter.canClick) {
                    savedScriptsAdapter.canClick = false;
                    new Handler().postDelayed(new SplashAdRunnable(viewHolder, 1), 500L);
                    // The selection is passed on only while MeltaTecOverlay is running.
                    // Otherwise the user is asked to enable it.
                    if (savedScriptsAdapter.isServiceRunning(MeltaTecOverlay.class)) {
                        // Passes true as the second argument, where SettingsSaveListener passes
                        // false for the same position.
                        savedScriptsAdapter.listener.onScriptSelected(viewHolder.getAdapterPosition(), true);
                    } else {
                        Toast.makeText(savedScriptsAdapter.context, "Enable the service first", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
        }
    }
}
