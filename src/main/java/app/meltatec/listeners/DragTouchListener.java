/*
 * Touch listener that drags the overlay's handleView window. On press it records the window
 * position and the raw finger position. On each move it sets the window position to that start
 * plus the finger's displacement and applies it through the window manager.
 */
package app.meltatec.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.ixdemex.autotapper.meltatec.services.MeltaTecOverlay;

public final class DragTouchListener implements View.OnTouchListener {

    public final MeltaTecOverlay overlay;
    public final WindowManager.LayoutParams layoutParams;

    public DragTouchListener(MeltaTecOverlay overlay, WindowManager.LayoutParams layoutParams) {
        this.overlay = overlay;
        this.layoutParams = layoutParams;
    }

    /**
     * Window coordinates captured at the press. Each move is measured from these rather than from
     * the previous move, so integer truncation does not add up.
     */
    public int startX;
    public int startY;
    public float rawDownX;
    public float rawDownY;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            // 0 is MotionEvent.ACTION_DOWN; returning true claims the gesture, so the later move
            // events keep arriving.
            case 0:
                this.startX = this.layoutParams.x;
                this.startY = this.layoutParams.y;
                this.rawDownX = event.getRawX();
                this.rawDownY = event.getRawY();
                return true;

            case 1:
                return true;

            // 2 is ACTION_MOVE. For example, a press at raw (100,200) on a window at (50,60)
            // followed by a move to (130,190) places the window at (80,50).
            case 2:
                float dx = event.getRawX() - this.rawDownX;
                float dy = event.getRawY() - this.rawDownY;
                this.layoutParams.x = this.startX + (int) dx;
                this.layoutParams.y = this.startY + (int) dy;
                // Only handleView is laid out again, whichever view this listener is attached to.
                this.overlay.windowManager.updateViewLayout(this.overlay.handleView, this.layoutParams);
                return true;

            default:
                return false;
        }
    }
}
