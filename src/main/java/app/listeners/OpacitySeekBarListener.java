/*
 * Saves the pointer opacity chosen on a SeekBar and previews it on personalizationView while the
 * user drags.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.widget.SeekBar;

import com.ixdemex.autotapper.meltatec.activities.ActivityTargetSettings;

public final class OpacitySeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final ActivityTargetSettings settings;

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        ActivityTargetSettings context = settings.context;
        m9.c_2.e(context, "context");
        SharedPreferences.Editor editor = c1.a_2.a(context).edit();
        // The raw progress is stored; only the preview adds the offset, which is 55/255, so alpha
        // is (progress + 55) / 255, e.g. 0 gives about 0.216 and 200 gives 1.0.
        editor.putInt("quick_key_default_pointer_opacity", progress);
        editor.apply();
        // offset keeps the preview from becoming fully transparent
        settings.personalizationView.setAlpha((((float) progress) / 255.0f) + 0.21568628f);
    }

    /**
     * Start and stop of tracking need no work because every change is already saved.
     */
    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    public OpacitySeekBarListener(ActivityTargetSettings settings) {
        this.settings = settings;
    }
}
