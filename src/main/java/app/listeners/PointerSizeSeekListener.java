/*
 * Sets the pointer size from a seek bar. It saves both the size and the raw progress, then redraws
 * the PersonalizationView preview with the new stroke width.
 */
package app.listeners;

import android.widget.SeekBar;

import com.ixdemex.autotapper.meltatec.activities.ActivityTargetSettings;
import com.ixdemex.autotapper.meltatec.utils.PersonalizationView;

public final class PointerSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ActivityTargetSettings settings;

    public PointerSizeSeekListener(ActivityTargetSettings activityTargetSettings) {
        settings = activityTargetSettings;
    }

    @Override

    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Sizes start at 80, so progress 0 gives 80 and progress 40 gives 120.
        int innerSize = 80 + progress;
        c1.a_2.a(settings.context).edit().putInt("quick_key_default_pointer_size", innerSize).apply();

        c1.a_2.a(settings.context).edit().putInt("quick_key_default_pointer_size_seekbar", progress).apply();
        PersonalizationView pointerPreview = settings.personalizationView;
        // Integer division halves the size before it is stored in innerWrapSize and used as the
        // stroke width; size 121 gives 60.
        float strokeWidth = pointerPreview.innerWrapSize = innerSize / 2;
        pointerPreview.paint.setStrokeWidth(strokeWidth);
        pointerPreview.invalidate();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
