/*
 * Toggles the controller arrangement section of the target settings screen on each click. When
 * expandableLayout.g is 2 or 3, it calls expandableLayout.a(false) and puts the ic_dropdown_expand
 * icon at the end of tvControllerArrange. Otherwise it resizes recyclerContainer to the controller
 * list's scroll height, shows ic_up and calls a(true). All state it reads and writes lives on the
 * ActivityTargetSettings passed in.
 */
package app.listeners;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.ixdemex.autotapper.meltatec.R;
import com.ixdemex.autotapper.meltatec.activities.ActivityTargetSettings;

import common.ClickListenerBase;

public final class ControllerArrangeClickListener extends ClickListenerBase {
    public final ActivityTargetSettings settings;

    public ControllerArrangeClickListener(ActivityTargetSettings activityTargetSettings) {
        settings = activityTargetSettings;
    }

    @Override
    public void handleClick(View view) {
        boolean g = false;
        // Only the values 2 and 3 take the first branch; any other value of g, such as 0 or 1,
        // takes the resize branch.
        if (settings.expandableLayout.g != 2) {
            if (settings.expandableLayout.g != 3) {
                g = false;
            } else {
                g = true;
            }
        } else {
            g = true;
        }


        if (g) {
            settings.expandableLayout.a(false);
            ((AppCompatTextView) settings.findViewById(R.id.tvControllerArrange)).setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, b0.a_2.b_2.b(settings.context, R.drawable.ic_dropdown_expand), (Drawable) null);
        } else {
            // Width -1 is MATCH_PARENT, and the height is the full vertical scroll range of
            // controllerLayout rather than its visible part.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, settings.controllerLayout.computeVerticalScrollRange());
            settings.scrollLayoutParams = layoutParams;


            ((AppCompatTextView) settings.findViewById(R.id.tvControllerArrange)).setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, b0.a_2.b_2.b(settings.context, R.drawable.ic_up), (Drawable) null);

            settings.recyclerContainer.setLayoutParams(settings.scrollLayoutParams);
            settings.expandableLayout.a(true);

        }


    }
}
