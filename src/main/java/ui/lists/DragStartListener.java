/*
 * Touch handler on a control row's drag handle. A press starts an ItemTouchHelper drag for this
 * row, and a cancel saves the floating bar items. It reaches the activity through the adapter's
 * listener, cast to MultiRoleListener, whose owner is cast to ActivityTargetSettings.
 */
package ui.lists;

import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import app.listeners.MultiRoleListener;
import com.ixdemex.autotapper.meltatec.activities.ActivityTargetSettings;

import app.listeners.FloatingBarSaver;
import models.ActionItem;

public final class DragStartListener implements View.OnTouchListener {

    public final int position;
    public final ControlsAdapter.ControlViewHolder holder;
    public final ControlsAdapter owner;

    public DragStartListener(ControlsAdapter this$0, ControlsAdapter.ControlViewHolder holder, int position) {
        this.owner = this$0;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {

        int action = motionEvent.getActionMasked();
        boolean dragEnabled = false;

        // The drag starts on ACTION_DOWN itself, with no long press.
        if (action == MotionEvent.ACTION_DOWN) {

            ((ActivityTargetSettings) ((MultiRoleListener) owner.listener).owner).itemTouchHelper.startDrag(holder);
        } else {
            // Move, up and all other events return false, so they are not consumed here; only a
            // cancel goes on to save.
            if (motionEvent.getAction() != MotionEvent.ACTION_CANCEL) {
                return dragEnabled;
            }

            // The adapter's dragListener is cast to FloatingBarSaver to save the items, and the
            // cast throws if another type was stored.
            ControlsAdapter.ControlsCallback callback = owner.dragListener;
            ActionItem icon = owner.controls.get(position);
            ((FloatingBarSaver) callback).saveFloatingBarItems();
        }
        // Returning true consumes the down and cancel events.
        return true;
    }
}
