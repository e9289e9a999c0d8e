/*
 * When the Task completes, copies the "adsOrder" string from the activity's appStorage into the
 * SharedPreferences returned by c1.a_2.a, upper-cased. The task is only passed to m9.c_2.e; its
 * result is never read, so the copy does not depend on whether the task succeeded.
 */
package app.listeners;

import android.content.SharedPreferences;

import com.ixdemex.autotapper.meltatec.activities.ActivitySplash;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.Locale;

public final class AdsOrderCompleteListener implements OnCompleteListener {
    public final ActivitySplash activity;

    @Override
    public final void onComplete(Task task) {
        ActivitySplash activity = this.activity;
        int requestCode = ActivitySplash.REQUEST_CODE;
        m9.c_2.e(activity, "this$0");
        m9.c_2.e(task, "it");
        s8.b_2 appStorage = activity.appStorage;
        String str = null;
        if (appStorage != null) {
            str = appStorage.c("adsOrder");
        }
        // A null appStorage, a missing key or an empty string leaves the stored preference
        // unchanged.
        if (!(str == null || str.length() == 0)) {
            // Locale.ROOT keeps the casing independent of the device locale, e.g. "a1b" always
            // becomes "A1B".
            String upperCase = str.toUpperCase(Locale.ROOT);
            m9.c_2.d(upperCase, "this as java.lang.String).toUpperCase(Locale.ROOT)");
            SharedPreferences.Editor editor = c1.a_2.a(activity).edit();
            editor.putString("adsOrder", upperCase);
            editor.apply();
        }
    }

    public AdsOrderCompleteListener(ActivitySplash activity) {
        this.activity = activity;
    }
}
