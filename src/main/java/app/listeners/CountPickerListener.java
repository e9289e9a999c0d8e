package app.listeners;

import android.widget.NumberPicker;

import com.ixdemex.autotapper.meltatec.activities.ActivityClickSettings;

/**
 * Copies the picker's new value into hours. The old value is ignored.
 */
public final class CountPickerListener implements NumberPicker.OnValueChangeListener {
    public final ActivityClickSettings activity;

    public CountPickerListener(ActivityClickSettings activityClickSettings) {
        activity = activityClickSettings;
    }

    @Override
    public void onValueChange(NumberPicker numberPicker, int i, int i1) {
        activity.hours = i1;
    }
}
