/*
 * Resets the click settings to fixed defaults in two layers. It first rewrites the on-screen
 * inputs of ActivityClickSettings, then writes matching values to preferences, and finally sets
 * the stop mode back to running infinitely and closes the dialog. The shown text and the stored
 * keys are set separately, so changing a default means changing both the text set here and the
 * value stored further down.
 */
package app.listeners;

import android.content.res.Resources;
import android.view.View;

import com.ixdemex.autotapper.meltatec.activities.ActivityClickSettings;

import prefs.PreferenceUtils;
import common.ClickListenerBase;
import app.actions.ActionUtils;

import java.util.Locale;

public final class ClickSettingsDefaultsListener extends ClickListenerBase {
    public final ActivityClickSettings settings;

    public ClickSettingsDefaultsListener(ActivityClickSettings activity) {
        settings = activity;
    }

    @Override
    public final void handleClick(View view) {
        int enable = ActivityClickSettings.FLAG_NONE;

        settings.repetitionInput.setText(String.valueOf(1));
        settings.detectDistanceDesc.setText("0");
        settings.antiDetectionInput.setText(String.valueOf(0L));
        settings.tapDurationInput.setText(String.valueOf(100L));
        settings.swipeDurationInput.setText(String.valueOf(1000L));
        settings.loopDelayInput.setText(String.valueOf(1000L));
        settings.defaultDelayInput.setText(String.valueOf(1000L));

        // Each time field is zero-padded to two digits, so the inputs read 00, 00 and 00.
        settings.hoursInput.setText(String.format(Locale.getDefault(), "%02d", 0));
        settings.minutesInput.setText(String.format(Locale.getDefault(), "%02d", 0));
        settings.secondsInput.setText(String.format(Locale.getDefault(), "%02d", 0));
        settings.antiDetectionSeek.setProgress(0);
        settings.stopCycleInput.setText("10");
        // The cycle count is stored as 10 at once, matching the text set just above.
        PreferenceUtils.putInt(settings.activity, "quick_key_cycle_multi_number", 10);

        settings.hours = 0;
        settings.minutes = 0;
        settings.seconds = 5;
        settings.refreshScriptTime();

        // Built from the freshly reset fields, so the text parsed here is "00:00:00".
        PreferenceUtils.putLong(settings.activity, "quick_key_script_time",
                ActionUtils.parseDuration(settings.hoursInput.getText() + ":"
                        + settings.minutesInput.getText() + ":"
                        + settings.secondsInput.getText()));

        PreferenceUtils.putInt(settings.activity, "quick_key_no_repetition", 1);
        PreferenceUtils.putLong(settings.activity, "quick_key_default_loop_delay", 1000L);
        PreferenceUtils.putLong(settings.activity, "quick_key_default_anti_detection", 0L);
        PreferenceUtils.putLong(settings.activity, "quick_key_default_tap_duration", 100L);
        PreferenceUtils.putLong(settings.activity, "quick_key_default_swipe_duration", 1000L);
        PreferenceUtils.putLong(settings.activity, "quick_key_next_click_duration", 1000L);
        PreferenceUtils.putLong(settings.activity, "quick_key_script_time", ActionUtils.parseDuration("0:0:0"));
        // This is 0 times the display density, so 0 is stored whatever the screen.
        PreferenceUtils.putLong(settings.activity, "quick_key_default_anti_detection_distance",
                (int) (0 * Resources.getSystem().getDisplayMetrics().density));


        settings.stopDurationText.setText("HH:mm:ss");
        // Mode 1 goes with the infinite radio being checked below, and the same value is stored
        // under quick_key_stop_multi_value.
        settings.stopMode = 1;
        settings.updateStopFields(false, false);
        settings.stopInfinitelyRadio.setChecked(true);
        settings.stopDurationRadio.setChecked(false);
        settings.stopCycleRadio.setChecked(false);
        PreferenceUtils.putInt(settings.activity, "quick_key_stop_multi_value", settings.stopMode);
        // Dismissed last, after every preference has been written.
        settings.dialog.dismiss();
    }
}
