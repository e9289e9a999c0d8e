/*
 * Guards a back action with the activity's ready flag. A click clears ready, posts
 * TroubleshootEnableRunnable to set it back after 300 ms, then calls onBackPressed, so a second
 * click inside that window is ignored.
 */
package app.listeners;

import android.os.Handler;
import android.view.View;

import com.ixdemex.autotapper.meltatec.activities.ActivityTroubleshoot;

public final class TroubleshootClickListener implements View.OnClickListener {
    public final ActivityTroubleshoot activity;

    @Override
    public final void onClick(View view) {
        ActivityTroubleshoot activity = this.activity;
        int requestCode = ActivityTroubleshoot.REQUEST_CODE;
        m9.c_2.e(activity, "this$0");
        if (activity.ready) {
            activity.ready = false;
            // new Handler() binds to the Looper of the current thread, which for a click is the
            // main thread.
            new Handler().postDelayed(new TroubleshootEnableRunnable(activity), 300);
            activity.onBackPressed();
        }
    }

    public TroubleshootClickListener(ActivityTroubleshoot activity) {
        this.activity = activity;
    }
}
