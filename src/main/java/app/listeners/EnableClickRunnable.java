/*
 * Re-enables clicks on the instructions screen by setting clickEnabled back to true.
 * InstructionsBackListener posts it 300 ms after clearing that flag.
 */
package app.listeners;

import com.ixdemex.autotapper.meltatec.activities.ActivityInstructions;
import m9.c_2;

public final class EnableClickRunnable implements Runnable {
    public final ActivityInstructions activity;

    public EnableClickRunnable(ActivityInstructions activity) {
        this.activity = activity;
    }
    @Override
    public final void run() {
        c_2.e(activity, "this$0");
        activity.clickEnabled = true;
    }
}
