/*
 * Adapter of numbered slot rows built from rv_row_click_slot. Each row shows its 1-based number
 * and is marked selected when its 0-based position equals selectedSlot. Click handling is in
 * ActionClickListener: each holder passes itself and kind 2, and the listener reaches the adapter
 * through the holder's adapter field. Changes to slotCount or selectedSlot only show after the
 * adapter is notified.
 */
package ui.lists;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdemex.autotapper.meltatec.R;

import app.listeners.ActionClickListener;

/**
 * Start slots "1".."slotCount"; the selected slot's row is drawn selected. A row tap selects it
 * and reports its index to the listener (through ActionClickListener kind 2).
 */
public final class ClickSlotAdapter extends RecyclerView.Adapter {
    public final Context context;
    public int slotCount;
    /**
     * Starts at 0, so row "1" is selected until a row is tapped.
     */
    public int selectedSlot;
    public SlotSelectionListener listener;

    public ClickSlotAdapter(Context context, int count, SlotSelectionListener listener) {
        super();
        this.context = context;
        this.slotCount = count;
        this.listener = listener;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ClickSlotViewHolder slotHolder = (ClickSlotViewHolder) holder;
        slotHolder.numberView.setText(String.valueOf(position + 1));
        // Every bind resets the selected state, so a reused row view cannot keep a stale highlight
        // and only one row is drawn selected.
        slotHolder.numberView.setSelected(position == this.selectedSlot);
    }

    @Override
    public final int getItemCount() {
        // A slotCount of 0 shows an empty list.
        return this.slotCount;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies the layout params; RecyclerView attaches the row itself, hence
        // false.
        View view = LayoutInflater.from(this.context).inflate(R.layout.rv_row_click_slot, parent, false);
        return new ClickSlotViewHolder(view);
    }

    public final class ClickSlotViewHolder extends RecyclerView.ViewHolder {
        public final TextView numberView;
        // The adapter this holder belongs to
        public final ClickSlotAdapter adapter = ClickSlotAdapter.this;

        public ClickSlotViewHolder(View itemView) {
            super(itemView);
            this.numberView = itemView.findViewById(R.id.tvSlotNumber);
            // The listener is set once when the holder is created, not on each bind.
            itemView.setOnClickListener(new ActionClickListener(this, 2));
        }
    }

    public interface SlotSelectionListener {
        void setScriptStart(int index);
    }
}
