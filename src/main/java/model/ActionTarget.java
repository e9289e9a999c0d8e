package model;

import com.ixdemex.autotapper.meltatec.services.MeltaTecOverlay;

/**
 * One target of the floating controller. Positions are the top-left corners of the marker windows
 * in screen pixels; the gesture point is the marker centre (OverlayDimens.targetSize / 2 further).
 */
public class ActionTarget {
    // "quick_small_click", "quick_small_swipe" or "quick_small_curve"
    public String type;
    // click and curve: the marker; swipe: the first end
    public float startX;
    public float startY;
    // swipe: the second end
    public float endX;
    public float endY;
    // curve: the drawn points "x,y;x,y;..." in screen pixels
    public String pathString;
    // swipe: the line drawn between both ends
    public MeltaTecOverlay.PathView view;
    // next-click delay after this target, ms
    public long delay;
    // tap duration of a click, ms
    public long duration;
    // how many times the target runs in a row
    public int repeat;
    // swipe duration of a swipe or a curve, ms
    public long interval;
    // unit chosen for the duration fields of the options dialog (0 ms, 1 s)
    public int hitRadius;
    // unit chosen for the delay field of the options dialog (0 ms, 1 s, 2 min)
    public int mode;
}
