/*
 * Dismisses the delete-confirmation dialog kept on the shared adapter when its cancel button is
 * tapped. It is guarded by the adapter-wide canClick flag.
 */
package ui.lists;

import android.os.Handler;
import android.view.View;

public final class CancelDeleteListener implements View.OnClickListener {

    public final SavedScriptsAdapter.SavedScriptViewHolder holder;

    public CancelDeleteListener(SavedScriptsAdapter.SavedScriptViewHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        SavedScriptsAdapter owner = this.holder.adapter;
        if (owner.canClick) {
            // Clearing the flag blocks every button that shares this adapter until the delayed
            // ReenableClickRunnable sets it back 500 ms later.
            owner.canClick = false;
            (new Handler()).postDelayed((Runnable) (new ReenableClickRunnable(holder)), 500L);
            holder.adapter.dialog.dismiss();
        }

    }
}
