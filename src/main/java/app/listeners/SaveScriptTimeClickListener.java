/*
 * On click, turns the hours, minutes and seconds inputs into one duration with
 * ActionUtils.parseDuration, stores it as "quick_key_script_time", closes startScriptDialog and
 * sends the quick_receiver_hide_view broadcast.
 */
package app.listeners;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.ixdemex.autotapper.meltatec.activities.ActivityClickSettings;

import common.ClickListenerBase;
import app.actions.ActionUtils;

public final class SaveScriptTimeClickListener extends ClickListenerBase {
    public final ActivityClickSettings activity;

    @Override // common.ClickListenerBase
    public final void handleClick(View view) {
        // Order matters: "h:m:s" is parsed, the duration is stored, the
        // dialog is closed, and then the broadcast is sent.
        ActivityClickSettings activity = this.activity;
        int i = ActivityClickSettings.FLAG_NONE;
        ActivityClickSettings context = activity.context;
        // The inputs are joined with colons in hours, minutes, seconds order, e.g. 1, 30 and 5
        // become "1:30:5"; an empty field still keeps its colon, so only seconds gives "::5" to
        // the parser.
        long duration = ActionUtils.parseDuration(activity.hoursInput.getText() + ":" + activity.minutesInput.getText() + ":" + activity.secondsInput.getText());
        m9.c_2.e(context, "context");
        SharedPreferences.Editor editor = c1.a_2.a(context).edit();
        editor.putLong("quick_key_script_time", duration);
        editor.apply();
        activity.startScriptDialog.dismiss();
        // The extra "quick_hide_view_show" is put under the same key as the action name, so a
        // receiver reads it with that string.
        activity.sendBroadcast(new Intent("quick_receiver_hide_view").putExtra("quick_receiver_hide_view", "quick_hide_view_show"));
    }

    public SaveScriptTimeClickListener(ActivityClickSettings activity) {
        this.activity = activity;
    }
}
