package dimens;

/**
 * Size of a target marker in px, and the distance from a marker's corner to the point 10 px
 * before its centre (a curve's first point sits at the centre).
 */
public final class OverlayDimens {
    public static int targetSize = 80;
    public static int targetOffset = 30;
}
