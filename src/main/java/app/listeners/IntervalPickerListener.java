/*
 * Stores each new value of a number picker in the seconds field of ActivityClickSettings; the old
 * value and the picker argument are ignored.
 */
package app.listeners;

import android.widget.NumberPicker;

import com.ixdemex.autotapper.meltatec.activities.ActivityClickSettings;

public final class IntervalPickerListener implements NumberPicker.OnValueChangeListener {
    public final ActivityClickSettings activity;

    public IntervalPickerListener(ActivityClickSettings activityClickSettings) {
        activity = activityClickSettings;
    }

    @Override
    public void onValueChange(NumberPicker numberPicker, int i, int i1) {
        activity.seconds = i1;
    }
}
