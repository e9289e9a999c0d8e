package v2;

import android.view.ViewGroup;

/**
 * The marker windows of one target: clickView for a click or a curve, fromView and toView for the
 * two ends of a swipe.
 */
public class TargetViews {
    public ViewGroup clickView;
    public ViewGroup fromView;
    public ViewGroup toView;
}
