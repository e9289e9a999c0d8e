/*
 * Shows a list of ActionItem controls, one row per item with a name, an icon, a hidden remove
 * button and a drag handle. Each bind attaches a ControlRemoveListener and a DragStartListener
 * that hold the row's position. The drag listener reaches back through this adapter's listener and
 * dragListener fields to start a drag and to save the bar items. The constructor stores its
 * concrete listener arguments under interface field types, and the drag listener casts them back.
 */
package ui.lists;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.MultiRoleListener;
import com.ixdemex.autotapper.meltatec.R;
import com.ixdemex.autotapper.meltatec.activities.ActivityTargetSettings;

import java.util.ArrayList;

import app.listeners.FloatingBarSaver;
import listeners.DragCallback;
import models.ActionItem;

public final class ControlsAdapter extends RecyclerView.Adapter {

    /**
     * Used to inflate the row layouts.
     */
    public final Context context;
    /**
     * The backing list is held by reference and read directly by the count and bind methods, so
     * changes made elsewhere need a matching notify call before they show.
     */
    public final ArrayList<ActionItem> controls;
    /**
     * DragStartListener casts this back to MultiRoleListener to reach the activity's
     * ItemTouchHelper.
     */
    public final DragCallback listener;

    /**
     * DragStartListener casts this to FloatingBarSaver to persist the items when a drag is
     * cancelled.
     */
    public final ControlsAdapter.ControlsCallback dragListener;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ControlViewHolder controlHolder = (ControlViewHolder) holder;
        // The name and the icon come from the same item, and the name also chooses the branch
        // below.
        String title = ((ActionItem) this.controls.get(position)).name;
        controlHolder.titleView.setText(title);
        controlHolder.iconView.setImageResource(((ActionItem) this.controls.get(position)).iconRes);
        if (title.equals("Move")) {
        } else if (title.equals("Play")) {
        } else if (title.equals("Visibility")) {
        } else if (title.equals("Close")) {
        }

        // The remove button is hidden on every bind, so a recycled row cannot keep it visible.
        controlHolder.removeButton.setVisibility(View.INVISIBLE);
        // Each bind creates new listeners that capture this bind's position and replace the ones a
        // recycled holder had.
        controlHolder.removeButton.setOnClickListener((View.OnClickListener) (new ControlRemoveListener(this, position)));
        controlHolder.moveHandle.setOnTouchListener((View.OnTouchListener) (new DragStartListener(this, controlHolder, position)));
    }

    public ControlsAdapter(ActivityTargetSettings context, ArrayList controls, MultiRoleListener listener, FloatingBarSaver dragListener) {
        super();
        this.context = (Context) context;
        this.controls = controls;
        this.listener = listener;
        // Runtime cast: if the FloatingBarSaver passed in does not also implement
        // ControlsCallback, construction throws ClassCastException.
        this.dragListener = (ControlsAdapter.ControlsCallback) dragListener;
    }

    @Override
    public final int getItemCount() {
        return this.controls.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent lets its layout params be resolved, and attachToRoot is false because
        // RecyclerView adds the row itself.
        View v = LayoutInflater.from(this.context).inflate(R.layout.rv_row_controls_arrangement, parent, false);
        return (RecyclerView.ViewHolder) (new ControlViewHolder(v));
    }

    /**
     * Looks up the four row views once, so binding does no findViewById calls.
     */
    public static final class ControlViewHolder extends RecyclerView.ViewHolder {

        public final AppCompatTextView titleView;
        public final AppCompatImageView iconView;
        public final AppCompatImageView moveHandle;
        public final AppCompatImageView removeButton;

        public ControlViewHolder(View view) {
            super(view);
            View removeView = view.findViewById(R.id.ivControllerRemove);
            this.removeButton = (AppCompatImageView) removeView;
            View titleView = view.findViewById(R.id.ivControllerTitle);
            this.titleView = (AppCompatTextView) titleView;
            View iconView = view.findViewById(R.id.ivControllerIcon);
            this.iconView = (AppCompatImageView) iconView;
            View moveView = view.findViewById(R.id.ivControllerMove);
            this.moveHandle = (AppCompatImageView) moveView;
        }

    }

    /**
     * Declares no members; DragStartListener casts the stored instance to FloatingBarSaver to use
     * it.
     */
    public interface ControlsCallback {
    }
}
