/*
 * Lets the user drag the overlay's control panel by moving its window layout position with the
 * finger.
 */
package app.meltatec.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.ixdemex.autotapper.meltatec.services.MeltaTecOverlay;

public final class DragTouchListener2 implements View.OnTouchListener {

    public int windowStartX, windowStartY;
    public float touchDownX, touchDownY;

    public final MeltaTecOverlay overlay;

    public DragTouchListener2(MeltaTecOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // On press, the window's start position and the raw screen touch point are
                // recorded. Each move is measured from these, not from the previous move event, so
                // int rounding does not build up.
                windowStartX = overlay.barLayoutParams.x;
                windowStartY = overlay.barLayoutParams.y;
                touchDownX = event.getRawX();
                touchDownY = event.getRawY();
                return true;

            case MotionEvent.ACTION_MOVE:
                // Example: pressed at raw (100, 200) with the window at (10, 20), then moved to
                // (130, 180), gives dx 30 and dy -20, so the window moves to (40, 0).
                int dx = (int) (event.getRawX() - touchDownX);
                int dy = (int) (event.getRawY() - touchDownY);

                overlay.barLayoutParams.x = windowStartX + dx;
                overlay.barLayoutParams.y = windowStartY + dy;

                overlay.windowManager.updateViewLayout(
                        overlay.controlPanel,
                        overlay.barLayoutParams
                );

                return true;

            case MotionEvent.ACTION_UP:
                return true;
        }
        // Other actions, such as cancel, are not consumed.
        return false;
    }
}
