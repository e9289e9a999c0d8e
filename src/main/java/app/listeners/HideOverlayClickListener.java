package app.listeners;

import android.content.Intent;
import android.view.View;

import com.ixdemex.autotapper.meltatec.activities.ActivityClickSettings;

/**
 * Same as SaveScriptTimeClickListener without saving the script time. It closes
 * the time dialog, then sends the broadcast.
 */
public final class HideOverlayClickListener implements View.OnClickListener {
    public final ActivityClickSettings activity;

    @Override
    public final void onClick(View view) {
        ActivityClickSettings activity = this.activity;
        int i = ActivityClickSettings.FLAG_NONE;
        this.activity.startScriptDialog.dismiss();
        this.activity.sendBroadcast(new Intent("quick_receiver_hide_view").putExtra("quick_receiver_hide_view", "quick_hide_view_show"));
    }

    public HideOverlayClickListener(ActivityClickSettings activity) {
        this.activity = activity;
    }
}
