/*
 * Runnable that shows overlay.rotationAngle as an HH:MM:SS clock in titleText. It advances the
 * value by one while overlay.confirmed is true and posts overlay.currentItem on uiHandler one
 * second later.
 */
package app.meltatec.listeners;

import com.ixdemex.autotapper.meltatec.services.MeltaTecOverlay;

import java.util.Locale;

public final class OverlayTimerRunnable implements Runnable {
    public final MeltaTecOverlay overlay;

    public OverlayTimerRunnable(MeltaTecOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void run() {
        // The value is split as seconds: 3725, for example, gives 01:02:05.
        String time = String.format(Locale.getDefault(), "%02d:%02d:%02d", this.overlay.rotationAngle / 3600, this.overlay.rotationAngle % 3600 / 60, this.overlay.rotationAngle % 60);
        // -1 is the ARGB int for opaque white.
        this.overlay.titleText.setTextColor(-1);
        this.overlay.titleText.setText(time);
        // -1 would format as 00:00:-1, so it is shown as 00:00:00 instead.
        if (this.overlay.rotationAngle == -1) {
            this.overlay.titleText.setText("00:00:00");
        }

        if (this.overlay.confirmed) {
            this.overlay.rotationAngle++;
        }

        this.overlay.uiHandler.postDelayed(this.overlay.currentItem, 1000L);
    }
}
