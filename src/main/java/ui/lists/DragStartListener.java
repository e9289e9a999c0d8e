package ui.lists;

import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.applovin.exoplayer2.a.o0_2;
import com.ixdemex.autotapper.meltatec.activities.ActivityTargetSettings;

import m0.j0_2;

import app.listeners.FloatingBarSaver;
import models.ActionItem;

/**
 * Touch handler for a row's move handle. Position and holder are fixed when the row is bound;
 * position goes stale if the list changes without a rebind.
 */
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

        // A press starts a drag and a cancel saves the bar items. Every other action returns
        // false.
        int action = motionEvent.getActionMasked();
        boolean dragEnabled = false;

        if (action == MotionEvent.ACTION_DOWN) {

            ItemTouchHelper itemTouchHelper1 = ((ActivityTargetSettings) ((o0_2) owner.listener).c).itemTouchHelper;
            RecyclerView recyclerView = itemTouchHelper1.q;
            int layoutDirection = j0_2.e_2.d(recyclerView);

            // Movement flags of the row, resolved for the layout direction; the high byte holds the drag flags
            int movementFlags = 196611;
            int directionFlags;
            if (layoutDirection == 0) {
                directionFlags = 3084;
            } else {
                movementFlags = 198667;
                directionFlags = 1028;
            }
            // Dragging is allowed only when some bit in 0xff0000 of the combined flags is set.
            if (((directionFlags | movementFlags) & 0xff0000) != 0) {
                dragEnabled = true;
            }

            String message;
            if (!dragEnabled) {
                message = "Start drag has been called but dragging is not enabled";
            } else {
                ControlsAdapter.ControlViewHolder holder = this.holder;
                // A drag can start only for a row that is currently a child of the helper's
                // RecyclerView. Otherwise the error is logged and the touch is still consumed.
                if (holder.itemView.getParent() == itemTouchHelper1.q) {
                    // Any earlier tracker is recycled before a new one is obtained, so a repeated
                    // press does not leak one.
                    VelocityTracker velocityTracker = itemTouchHelper1.s;
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                    }
                    itemTouchHelper1.s = VelocityTracker.obtain();
                    itemTouchHelper1.i = 0.0F;
                    itemTouchHelper1.h = 0.0F;
                    itemTouchHelper1.p(holder, 2);
                    return true;
                }
                message = "Start drag has been called with a view holder which is not a child of the RecyclerView which is controlled by this ItemTouchHelper.";
            }
            Log.e("ItemTouchHelper", message);
        } else {
            if (motionEvent.getAction() != MotionEvent.ACTION_CANCEL) {
                // dragEnabled is always false on this path, so moves and ups are not consumed
                // here.
                return dragEnabled;
            }

            ControlsAdapter.ControlsCallback callback = owner.dragListener;
            ActionItem icon = owner.controls.get(position);
            ((FloatingBarSaver) callback).saveFloatingBarItems();
        }
        return true;
    }
}
