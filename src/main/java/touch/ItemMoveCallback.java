/*
 * Reorders the rows of ControlsAdapter by drag and saves the new order. Rows can only be dragged
 * up or down and cannot be swiped. onMove swaps entries of adapter.controls as the row moves, and
 * clearView saves the result through the adapter's dragListener once the drag ends.
 */
package touch;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

import app.listeners.FloatingBarSaver;
import ui.lists.ControlsAdapter;

/**
 * Vertical drag of the floating-bar rows, started from each row's move handle. The new order is
 * saved when a drag ends.
 */
public final class ItemMoveCallback extends ItemTouchHelper.Callback {
    public final ControlsAdapter adapter;

    public ItemMoveCallback(ControlsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Swipe flags are 0, so onSwiped is never reached.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        // Each call swaps the dragged row with the row it has just passed. For example, dragging A
        // down two places in A, B, C swaps (0,1) and then (1,2), which gives B, C, A.
        Collections.swap(adapter.controls, from, to);
        adapter.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public final boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // clearView runs once per drag, so the order is saved once and not after each swap.
        // adapter.dragListener must implement FloatingBarSaver, or this cast throws.
        super.clearView(recyclerView, viewHolder);
        ((FloatingBarSaver) adapter.dragListener).saveFloatingBarItems();
    }
}
