/*
 * Handles taps by type. Type 0 copies the hour, minute and second pickers into
 * ActivityClickSettings and refreshes its script time. Any other type selects the saved script in
 * a row and closes the adapter's dialog. The row branch shares the adapter's canClick gate with
 * ClickTypeListener, so taps from either are ignored until canClick is true again.
 */
package app.listeners;

import android.os.Handler;
import android.view.View;

import com.ixdemex.autotapper.meltatec.activities.ActivityClickSettings;

import ui.lists.SavedScriptsAdapter;

public final class SettingsSaveListener implements View.OnClickListener {
    public final int type;
    public final Object host;

    public SettingsSaveListener(Object obj, int type) {
        this.type = type;
        this.host = obj;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                ActivityClickSettings settings = (ActivityClickSettings) host;
                int enable = ActivityClickSettings.FLAG_NONE;
                settings.hours = settings.hourPicker.getValue();
                settings.minutes = settings.minPicker.getValue();
                settings.seconds = settings.secPicker.getValue();
                settings.refreshScriptTime();
                break;

            default:
                SavedScriptsAdapter.SavedScriptViewHolder viewHolder =
                        (SavedScriptsAdapter.SavedScriptViewHolder) host;
                SavedScriptsAdapter savedScriptsAdapter = viewHolder.adapter;
                if (savedScriptsAdapter.canClick) {
                    savedScriptsAdapter.canClick = false;
                    new Handler().postDelayed(new DelayedActionRunnable2(viewHolder, 2), 500);
                    // Passes false here, where ClickTypeListener passes true; unlike that path, no
                    // overlay check is made before selecting.
                    savedScriptsAdapter.listener.onScriptSelected(viewHolder.getAdapterPosition(), false);
                    new Handler().postDelayed(new NoOpRunnable(), 50L);
                    savedScriptsAdapter.dialog.dismiss();
                }
        }
    }
}
