package app.listeners;

import android.animation.Animator;
import android.view.View;
import android.view.WindowManager;

/**
 * Removes the given overlay on any click and cancels its animation; the view must still be
 * attached, or removeView throws.
 */
public final class WindowRemoveListener implements View.OnClickListener {
    public final View view;
    public final WindowManager windowManager;
    public final Animator animator;

    public WindowRemoveListener(View view, WindowManager windowManager, Animator animator) {
        this.windowManager = windowManager;
        this.view = view;
        this.animator = animator;
    }

    @Override
    public final void onClick(View clicked) {
        this.animator.cancel();
        this.windowManager.removeView(this.view);
    }
}
