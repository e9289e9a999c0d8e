/*
 * Drives the controllerImage preview from a five-step seek bar on the target settings screen. Each
 * progress change sizes settings.floatingParams, applies them to the image and writes three
 * preference values through c1.a_2.a(context). Releasing the bar then sends one
 * quick_action_main_communication broadcast, so that notice goes out once per drag rather than
 * once per step.
 */
package app.listeners;

import android.content.Intent;
import android.widget.SeekBar;

import com.ixdemex.autotapper.meltatec.activities.ActivityTargetSettings;

/**
 * Maps five size steps to a square preview derived from maxViewSize, and stores the step and the
 * resulting size.
 */
public final class FloatingSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ActivityTargetSettings settings;

    public FloatingSizeSeekListener(ActivityTargetSettings activityTargetSettings) {
        settings = activityTargetSettings;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int size = progress;
        seekBar.setProgress(progress);
        // Steps 0 to 4 divide maxViewSize by 1.8, 1.6, 1.4, 1.2 and 1, truncating. With maxViewSize 180
        // that gives 100, 112, 128, 150 and 180. Any other progress keeps the previous params, but
        // the progress and size are still saved.
        switch (size) {
            case 0:
                // Each case stores its own step number under quick_key_floating_size before
                // resizing, so the saved step always matches the case taken.
                c1.a_2.a(settings.context).edit().putInt("quick_key_floating_size", 0).apply();
                settings.setSizeLabel("Extra Small");
                settings.floatingParams.height = (int) (settings.maxViewSize / 1.8);
                settings.floatingParams.width = settings.floatingParams.height;
                break;
            case 1:
                c1.a_2.a(settings.context).edit().putInt("quick_key_floating_size", 1).apply();
                settings.floatingParams.height = (int) (settings.maxViewSize / 1.6);
                settings.floatingParams.width = settings.floatingParams.height;
                settings.setSizeLabel("Small");
                break;
            case 2:
                c1.a_2.a(settings.context).edit().putInt("quick_key_floating_size", 2).apply();
                settings.floatingParams.height = (int) (settings.maxViewSize / 1.4);
                settings.floatingParams.width = settings.floatingParams.height;
                settings.setSizeLabel("Medium");
                break;
            case 3:
                c1.a_2.a(settings.context).edit().putInt("quick_key_floating_size", 3).apply();
                settings.floatingParams.height = (int) (settings.maxViewSize / 1.2);
                settings.floatingParams.width = settings.floatingParams.height;
                settings.setSizeLabel("Large");
                break;
            case 4:
                c1.a_2.a(settings.context).edit().putInt("quick_key_floating_size", 4).apply();
                settings.setSizeLabel("Extra Large");
                // The largest step uses maxViewSize unchanged, so no truncation applies here.
                settings.floatingParams.height = settings.maxViewSize;
                settings.floatingParams.width = settings.floatingParams.height;
                break;


        }

        // This runs after the switch for every progress value, so an out-of-range progress
        // reapplies the previous width and height.
        settings.controllerImage.setLayoutParams(settings.floatingParams);
        // Progress is read back from the bar after setProgress, so it equals the progress
        // argument.
        c1.a_2.a(settings.context).edit().putInt("quick_key_view_progress", seekBar.getProgress()).apply();
        // Only the height is saved as the view size; every case in the switch keeps the width
        // equal to it.
        c1.a_2.a(settings.context).edit().putInt("quick_key_view_size", settings.floatingParams.height).apply();

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // This fires once when the touch ends, not on each intermediate step of a drag.
        settings.context.sendBroadcast(new Intent("quick_action_main_communication"));
    }
}
