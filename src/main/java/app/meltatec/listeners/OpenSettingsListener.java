/*
 * Opens the click settings activity from the overlay service when the overlay is enabled, after a
 * short touch block.
 */
package app.meltatec.listeners;

import android.content.Intent;
import android.view.View;

import com.ixdemex.autotapper.meltatec.activities.ActivityClickSettings;
import com.ixdemex.autotapper.meltatec.services.MeltaTecOverlay;

public final class OpenSettingsListener implements View.OnClickListener {

    public final MeltaTecOverlay overlay;

    public OpenSettingsListener(MeltaTecOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void onClick(View view) {
        if (overlay.isEnabled) {
            overlay.blockTouchFor(350);
            Intent intent = new Intent(
                    overlay.getApplicationContext(),
                    ActivityClickSettings.class
            );
            // NEW_TASK is needed to start an activity from a service context. If the activity is
            // already in the task, CLEAR_TOP brings that instance forward instead of stacking
            // another copy.
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP
            );
            overlay.startActivity(intent);
        }
    }
}
