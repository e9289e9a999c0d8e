package app.listeners;

import com.ixdemex.autotapper.meltatec.activities.ActivityInstructions;

/**
 * Re-enables clicks on ActivityInstructions after the debounce delay.
 */
public final class EnableClickRunnable implements Runnable {
    public final ActivityInstructions activity;

    public EnableClickRunnable(ActivityInstructions activity) {
        this.activity = activity;
    }
    @Override
    public final void run() {
        activity.clickEnabled = true;
    }
}
