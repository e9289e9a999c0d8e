package app.tracker;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;

import constraints.ConstraintListener;
import executor.SerialTaskExecutor;
import executor.TaskExecutor;
import logging.LogTags;

/**
 * Holds a tracked value and notifies the registered listeners on the task executor whenever it changes.
 *
 * @param <T> the type of the tracked value
 */
public abstract class ConstraintTracker<T> {
    public static final String TAG = LogTags.tag("ConstraintTracker");

    public final Context appContext;
    public final TaskExecutor taskExecutor;

    public final Object lock = new Object();
    public final LinkedHashSet<ConstraintListener<T>> listeners = new LinkedHashSet<>();
    public T value;

    public ConstraintTracker(
            Context context,
            TaskExecutor taskExecutor) {
        // Keeps the application context rather than the one passed in, so the tracker does not
        // hold on to a shorter-lived context.
        this.appContext = context.getApplicationContext();
        this.taskExecutor = taskExecutor;
    }

    public abstract T getValue();

    public abstract void startTracking();

    public abstract void stopTracking();

    /**
     * Equal values, compared null-safely with Objects.equals, return early, so listeners only hear
     * about real changes.
     */
    public final void updateValue(final T newValue) {
        synchronized (lock) {

            if (Objects.equals(value, newValue)) {
                return;
            }

            value = newValue;

            // Listeners are copied while the lock is held, so later add or remove calls do not
            // affect this round of callbacks. taskExecutor must be a SerialTaskExecutor, otherwise
            // the cast below throws ClassCastException.
            final List<ConstraintListener<T>> snapshot = new ArrayList<>(listeners);
            ((SerialTaskExecutor) taskExecutor).executor.execute(new Runnable() {
                @Override
                public void run() {
                    for (ConstraintListener<T> listener : snapshot) {
                        listener.onConstraintChanged(value);
                    }
                }
            });
        }
    }
}
