/*
 * Turns a seek bar's progress into a pixel distance, saves it as a long under the anti-detection
 * distance preference key, and shows it in the activity's description text as "N px". The value is
 * saved on every progress change, whether or not the user moved the bar. Progress 0 is stored and
 * shown as 1 px. Any other progress is multiplied by the system display density and truncated to
 * an int.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.widget.SeekBar;

import com.ixdemex.autotapper.meltatec.activities.ActivityClickSettings;
import c1.a_2;
import m9.c_2;

public final class AntiDetectionSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ActivityClickSettings activity;

    public AntiDetectionSeekListener(ActivityClickSettings activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0 is handled apart, so it stores 1 rather than density times zero.
        if (progress == 0) {
            long selected = 1;
            Context context = activity.context;
            c_2.e(context, "context");
            SharedPreferences sharedPreferences = a_2.a(context);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putLong("quick_key_default_anti_detection_distance", selected);
            edit.apply();
            activity.detectDistanceDesc.setText("1 px");
        } else {
            // Example: at density 2.75 and progress 10, 27.5 truncates to 27, so 27 is saved and
            // the label reads 27 px. At density 0.75 and progress 1, the result truncates to 0.
            long selected = (int) (Resources.getSystem().getDisplayMetrics().density * progress);
            Context context = activity.context;
            c_2.e(context, "context");
            SharedPreferences sharedPreferences = a_2.a(context);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putLong("quick_key_default_anti_detection_distance", selected);
            edit.apply();
            activity.detectDistanceDesc.setText((int) (progress * Resources.getSystem().getDisplayMetrics().density) + " px");
        }
    }

    /**
     * Only progress changes matter, so the touch start and stop callbacks do nothing.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
