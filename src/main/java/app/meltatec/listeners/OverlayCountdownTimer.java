/*
 * Runs a delay that ticks once per second and shows the remaining time in the overlay title,
 * prefixed with a minus sign. When the delay ends, it hands control to OverlayTimerRunnable by
 * posting it on the overlay's UI handler.
 */
package app.meltatec.listeners;

import android.os.CountDownTimer;

import app.actions.ActionUtils;
import com.ixdemex.autotapper.meltatec.R;
import com.ixdemex.autotapper.meltatec.services.MeltaTecOverlay;

public final class OverlayCountdownTimer extends CountDownTimer {

    public final MeltaTecOverlay overlay;

    public OverlayCountdownTimer(MeltaTecOverlay overlay, long millisInFuture) {
        super(millisInFuture, 1000);
        this.overlay = overlay;
    }

    @Override
    public final void onFinish() {
        // The runnable is kept in currentItem so that StopOverlayListener can remove it from
        // uiHandler. rotationAngle is set to -1 and confirmed to true before it is posted.
        overlay.rotationAngle = -1;
        overlay.confirmed = true;
        overlay.currentItem = new OverlayTimerRunnable(overlay);
        overlay.uiHandler.post(overlay.currentItem);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        String formattedTime = ActionUtils.formatDuration(millisUntilFinished);
        overlay.titleText.setTextColor(
                b0.a_2.c_2.a(overlay.appContext, R.color.colorTimer)
        );
        overlay.titleText.setText("-" + formattedTime);
    }
}
