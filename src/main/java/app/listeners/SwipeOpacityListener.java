/*
 * Sets the preview opacity from a seek bar and saves it, then broadcasts
 * quick_action_main_communication once the touch ends.
 */
package app.listeners;

import android.content.Intent;
import android.widget.SeekBar;

import com.ixdemex.autotapper.meltatec.activities.ActivityTargetSettings;

public final class SwipeOpacityListener implements SeekBar.OnSeekBarChangeListener {
    public final ActivityTargetSettings settings;

    public SwipeOpacityListener(ActivityTargetSettings activityTargetSettings) {
        settings = activityTargetSettings;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Opacity is stored in tenths offset by 4: progress 0 saves 4 and sets alpha 0.4, and
        // progress 6 saves 10 and sets alpha 1.0.
        int opacity = progress + 4;
        c1.a_2.a(settings.context).edit().putInt("quick_key_bar_opacity", opacity).apply();
        settings.controllerImage.setAlpha(opacity / 10.0F);

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        settings.context.sendBroadcast(new Intent("quick_action_main_communication"));
    }
}
