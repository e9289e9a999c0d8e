/*
 * Sets the troubleshoot activity's ready flag back to true when run, which ends the 300 ms window
 * that TroubleshootClickListener opens after a click.
 */
package app.listeners;

import com.ixdemex.autotapper.meltatec.activities.ActivityTroubleshoot;

public final class TroubleshootEnableRunnable implements Runnable {
    public final ActivityTroubleshoot activity;

    @Override
    public final void run() {
        ActivityTroubleshoot activity = this.activity;
        int requestCode = ActivityTroubleshoot.REQUEST_CODE;
        m9.c_2.e(activity, "this$0");
        activity.ready = true;
    }

    public TroubleshootEnableRunnable(ActivityTroubleshoot activity) {
        this.activity = activity;
    }
}
