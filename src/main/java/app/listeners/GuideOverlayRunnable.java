/*
 * Shows the guide layout in a full-screen window drawn over other apps, puts the given spannable
 * message into its text view and starts a repeating animation on it. A WindowRemoveListener on the
 * parent view gets the root, the window manager and the animator, so a click on the guide hands
 * all three to it. The window is added only after the text, the animation and the click listener
 * are in place.
 */
package app.listeners;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixdemex.autotapper.meltatec.R;
import com.ixdemex.autotapper.meltatec.activities.ActivityTakePermissions;

public final class GuideOverlayRunnable implements Runnable {
    public final ActivityTakePermissions activity;
    public final SpannableString message;

    public GuideOverlayRunnable(ActivityTakePermissions activity, SpannableString message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        View root = LayoutInflater.from(activity.activity).inflate(R.layout.activity_guide, null, false);
        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // -1 is MATCH_PARENT, so the window covers the whole screen in both directions.
        layoutParams.width = layoutParams.height = -1;
        // 2038 is TYPE_APPLICATION_OVERLAY, a window type that needs the draw-over-other-apps
        // permission.
        layoutParams.type = 2038;
        // 262152 combines FLAG_WATCH_OUTSIDE_TOUCH and FLAG_NOT_FOCUSABLE, so the overlay never
        // takes key focus.
        layoutParams.flags = 262152;
        // -3 is PixelFormat.TRANSLUCENT, so transparent parts of the layout stay see-through.
        layoutParams.format = -3;
        layoutParams.gravity = Gravity.TOP | Gravity.START;
        layoutParams.x = 0;
        layoutParams.y = 0;
        final TextView animateText = root.findViewById(R.id.tvAnimate);
        animateText.setText(message, TextView.BufferType.SPANNABLE);
        // Animates from 1.0 to 0.85 and back, one second each way, repeating until the overlay is
        // closed.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 0.85f);
        valueAnimator.setDuration(1000);
        valueAnimator.addUpdateListener(new ScaleAnimatorListener(animateText));
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
        valueAnimator.start();
        // The click listener gets the root view, the window manager that the overlay is added to,
        // and the animation it stops.
        root.findViewById(R.id.parentGuide).setOnClickListener(new WindowRemoveListener(root, windowManager, valueAnimator));
        // Adding the view is the last step, so the overlay appears already filled in, animating
        // and clickable.
        windowManager.addView(root, layoutParams);
    }
}
