package app.listeners;

import android.view.View;
import android.view.WindowManager;

/**
 * Removes the given overlay on any click; the view must still be attached, or removeView throws.
 */
public final class WindowRemoveListener implements View.OnClickListener {
    public final View view;
    public final WindowManager windowManager;

    public WindowRemoveListener(View view, WindowManager windowManager) {
        this.windowManager = windowManager;
        this.view = view;
    }

    @Override
    public final void onClick(View clicked) {
        this.windowManager.removeView(this.view);
    }
}
