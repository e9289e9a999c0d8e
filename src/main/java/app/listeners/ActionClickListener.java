/*
 * Dispatches a click to one of three actions chosen by kind, which is fixed at construction along
 * with target, an untyped object that each branch casts to the type it expects. Kind 0 turns the
 * ActivityClickSettings dialog into a reset prompt and shows it. Kind 1 opens ActivityInstructions
 * from ActivityTakePermissions. Any other kind marks a ClickSlotAdapter slot as selected. A kind
 * that does not match the real type of target fails with a ClassCastException when the click
 * arrives, not at construction.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixdemex.autotapper.meltatec.R;
import com.ixdemex.autotapper.meltatec.activities.ActivityClickSettings;
import com.ixdemex.autotapper.meltatec.activities.ActivityInstructions;
import com.ixdemex.autotapper.meltatec.activities.ActivityTakePermissions;

import ui.lists.ClickSlotAdapter;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0, 1, or any other value for the slot-selection default.
     */
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ActivityClickSettings settings = (ActivityClickSettings) this.target;
                // dialog is shared, so every text, colour and listener is set again here to
                // turn it into the reset prompt. The config-name input is hidden.
                settings.dialog.findViewById(R.id.etConfigName).setVisibility(8);
                ((TextView) settings.dialog.findViewById(R.id.tvHeader)).setText("Do you really want to clear Click Settings ?");
                TextView textView = (TextView) settings.dialog.findViewById(R.id.tvTitle);
                textView.setText("Reset");
                ActivityClickSettings context = settings.context;
                Object properties = b0.a_2.a;
                textView.setTextColor(b0.a_2.c_2.a(context, R.color.colorPrimary));
                TextView textView2 = (TextView) settings.dialog.findViewById(R.id.tvSave);
                textView2.setTextColor(b0.a_2.c_2.a(settings.context, R.color.colorTextLight));
                textView2.setText("Yes");
                TextView textView3 = (TextView) settings.dialog.findViewById(R.id.tvCancel);
                textView3.setText("No");
                textView2.setBackground(b0.a_2.b_2.b(settings.context, R.drawable.bg_square_gray));
                // No is wired to ClickSettingsCloseListener and Yes to
                // ClickSettingsDefaultsListener; setOnClickListener replaces whatever listener an
                // earlier use of the shared dialog left on these views.
                textView3.setOnClickListener(new ClickSettingsCloseListener(settings));
                textView2.setOnClickListener(new ClickSettingsDefaultsListener(settings));
                settings.dialog.show();
                return;
            case 1:
                ActivityTakePermissions permissions = (ActivityTakePermissions) this.target;
                int i = ActivityTakePermissions.DEFAULT_CODE;
                permissions.getClass();
                // The Intent takes permissions.activity as its context, while startActivity is
                // called on the activity object itself.
                permissions.startActivity(new Intent(permissions.activity, ActivityInstructions.class));
                return;
            default:
                ClickSlotAdapter.ClickSlotViewHolder viewHolder = (ClickSlotAdapter.ClickSlotViewHolder) this.target;
                // The holder's current adapter position is stored as selectedSlot and also passed
                // to the adapter's listener through setScriptStart; notifyDataSetChanged runs last
                // so every row rebinds after selectedSlot has changed.
                viewHolder.adapter.selectedSlot = viewHolder.getAdapterPosition();
                viewHolder.adapter.listener.setScriptStart(viewHolder.getAdapterPosition());
                viewHolder.adapter.notifyDataSetChanged();
                return;
        }
    }

    public ActionClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
