/*
 * Runs one of two delayed actions, chosen by kind. Kind 0 treats the target as an
 * ActivityTakePermissions and starts the guide activity. Any other value treats it as a
 * DelayedClickListener and sets its overlay's isEnabled flag to true.
 */
package app.listeners;

import android.content.Intent;

import com.ixdemex.autotapper.meltatec.activities.ActivityGuide;
import com.ixdemex.autotapper.meltatec.activities.ActivityTakePermissions;
import app.meltatec.listeners.DelayedClickListener;

public final class DelayedActionRunnable3 implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedActionRunnable3(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind){
            case 0:
                // The target's class must match the kind, or the cast throws ClassCastException.
                ActivityTakePermissions activity = ((ActivityTakePermissions) target);
                activity.startActivity(new Intent(activity.activity, ActivityGuide.class));
                break;
            default:
                ((DelayedClickListener) target).overlay.isEnabled = true;
        }
    }
}
