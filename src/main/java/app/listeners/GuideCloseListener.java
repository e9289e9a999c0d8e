/*
 * Closes the guide screen when the attached view is clicked, by calling finish on the
 * ActivityGuide passed to the constructor.
 */
package app.listeners;

import android.view.View;

import com.ixdemex.autotapper.meltatec.activities.ActivityGuide;

public final class GuideCloseListener implements View.OnClickListener {
    public final ActivityGuide activity;

    public GuideCloseListener(ActivityGuide activityGuide) {
        activity = activityGuide;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
