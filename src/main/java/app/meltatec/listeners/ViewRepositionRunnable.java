/*
 * Runnable that pulls a target window back from the right screen edge and copies its final window
 * position into the matching ActionTarget in the static activeItems list. For a click or curve
 * target the position becomes the start point; for a swipe, the view's tag decides whether the
 * start or the end point is set, and the target's view is redrawn. Curve targets also have their
 * path points moved through shiftPoints. The overlay's display, displayMetrics, dragStartY and
 * offsetY fields are overwritten along the way.
 */
package app.meltatec.listeners;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import dimens.OverlayDimens;

import com.ixdemex.autotapper.meltatec.services.MeltaTecOverlay;

public final class ViewRepositionRunnable implements Runnable {

    public final MeltaTecOverlay.CurveTouchListener curveListener;
    public final View view;
    /**
     * Position of the target in activeItems; it must be a valid index, or get throws.
     */
    public final int index;

    public ViewRepositionRunnable(MeltaTecOverlay.CurveTouchListener curveListener, View view, int index) {
        this.curveListener = curveListener;
        this.view = view;
        this.index = index;
    }

    @Override
    public final void run() {
        MeltaTecOverlay.CurveTouchListener curveListener = this.curveListener;
        View view = this.view;
        int index = this.index;

        // getRealMetrics reports the full physical display size, so the edge checks below use real
        // pixels.
        curveListener.overlay.display = curveListener.overlay.windowManager.getDefaultDisplay();
        curveListener.overlay.displayMetrics = new DisplayMetrics();
        curveListener.overlay.display.getRealMetrics(curveListener.overlay.displayMetrics);
        Log.i("sdkfhksdf", curveListener.layoutParams.x + "<<<>>>" + curveListener.overlay.displayMetrics.widthPixels);
        WindowManager.LayoutParams params = curveListener.layoutParams;
        // A window whose x lies within one targetSize of the right edge moves left by a quarter of
        // targetSize; with width 1080 and targetSize 120, x 1000 becomes 970, while x 900 stays.
        params.x = params.x >= curveListener.overlay.displayMetrics.widthPixels - OverlayDimens.targetSize ? params.x - OverlayDimens.targetSize / 4 : params.x;
        // only the horizontal position is pulled back from the screen edge
        if (params.y >= curveListener.overlay.displayMetrics.heightPixels - OverlayDimens.targetSize) {
            int yShift = OverlayDimens.targetSize / 4;
        }
        // The adjusted params are applied to the passed view, which is the window being
        // repositioned.
        curveListener.overlay.windowManager.updateViewLayout(view, params);

        // dragStartY receives the y coordinate and offsetY the x coordinate; the code below reads
        // them in exactly that pairing.
        curveListener.overlay.dragStartY = curveListener.layoutParams.y;
        curveListener.overlay.offsetY = curveListener.layoutParams.x;


        if ("quick_small_click".equals(MeltaTecOverlay.activeItems.get(index).type)) {
            MeltaTecOverlay.activeItems.get(index).startX = curveListener.overlay.offsetY;
            MeltaTecOverlay.activeItems.get(index).startY = curveListener.overlay.dragStartY;
        } else if ("quick_small_swipe".equals(MeltaTecOverlay.activeItems.get(index).type)) {


            // quick_tag_src marks the start endpoint; any other tag is treated as the end.
            if (view.getTag().equals("quick_tag_src")) {
                MeltaTecOverlay.activeItems.get(index).startX = curveListener.overlay.offsetY;
                MeltaTecOverlay.activeItems.get(index).startY = curveListener.overlay.dragStartY;

            } else {
                MeltaTecOverlay.activeItems.get(index).endX = curveListener.overlay.offsetY;
                MeltaTecOverlay.activeItems.get(index).endY = curveListener.overlay.dragStartY;
            }

            // The target's own view receives the updated target and is invalidated so it redraws
            // with the new endpoint.
            MeltaTecOverlay.activeItems.get(index).view.updateTarget(MeltaTecOverlay.activeItems.get(index));
            MeltaTecOverlay.activeItems.get(index).view.invalidate();

        } else if ("quick_small_curve".equals(MeltaTecOverlay.activeItems.get(index).type)) {
            MeltaTecOverlay.activeItems.get(index).startX = curveListener.overlay.offsetY;
            MeltaTecOverlay.activeItems.get(index).startY = curveListener.overlay.dragStartY;

            // shiftPoints gets the stored pathString and the new position, moved by targetOffset
            // plus 10 on each axis.
            MeltaTecOverlay.shiftPoints(curveListener.overlay, MeltaTecOverlay.activeItems.get(index), MeltaTecOverlay.activeItems.get(index).pathString, curveListener.overlay.offsetY + OverlayDimens.targetOffset + 10.0f, curveListener.overlay.dragStartY + OverlayDimens.targetOffset + 10.0f);

        }
    }
}
