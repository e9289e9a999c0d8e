/*
 * Debounces the instructions screen's back button. A click is acted on only while clickEnabled is
 * true. It clears the flag, posts EnableClickRunnable to set it again after 300 ms, then calls
 * onBackPressed, so repeated taps within that window are ignored.
 */
package app.listeners;

import android.os.Handler;
import android.view.View;

import com.ixdemex.autotapper.meltatec.activities.ActivityInstructions;
import m9.c_2;

public final class InstructionsBackListener implements View.OnClickListener {
    public final ActivityInstructions activity;

    public InstructionsBackListener(ActivityInstructions activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        c_2.e(activity, "this$0");
        if (activity.clickEnabled) {
            activity.clickEnabled = false;
            new Handler().postDelayed(new EnableClickRunnable(activity), 300);
            activity.onBackPressed();
        }
    }
}
