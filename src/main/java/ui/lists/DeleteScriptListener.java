/*
 * Opens a delete-confirmation dialog for a saved-script row when its delete icon is tapped. It
 * builds a new Dialog and stores it on the shared adapter, so that CancelDeleteListener can later
 * dismiss it. The yes button is wired to a SettingsSaveListener and the no button to a
 * CancelDeleteListener. Like the other row buttons, it clears the adapter's canClick flag and
 * restores it 500 ms later through ReenableClickTask.
 */
package ui.lists;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.ixdemex.autotapper.meltatec.R;

import app.listeners.SettingsSaveListener;

public final class DeleteScriptListener implements View.OnClickListener {

    public final SavedScriptsAdapter.SavedScriptViewHolder holder;

    public DeleteScriptListener(SavedScriptsAdapter.SavedScriptViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        SavedScriptsAdapter adapter = this.holder.adapter;
        if (adapter.canClick) {
            adapter.canClick = false;
            (new Handler()).postDelayed((Runnable) (new ReenableClickTask(this.holder)), 500L);
            // This replaces any dialog previously stored on the adapter, and the cancel listener
            // dismisses whichever one is stored when it runs.
            this.holder.adapter.dialog = new Dialog(this.holder.adapter.context, R.style.ThemeDialog);
            this.holder.adapter.dialog.setContentView(R.layout.dialog_delete_script);
            // Color 0 is fully transparent, so only the layout's own background shows.
            this.holder.adapter.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            this.holder.confirmButton = (TextView) this.holder.adapter.dialog.findViewById(R.id.tvDelYes);
            this.holder.cancelButton = (TextView) this.holder.adapter.dialog.findViewById(R.id.tvDelNo);
            this.holder.confirmButton.setOnClickListener(new SettingsSaveListener(this.holder, 1));
            this.holder.cancelButton.setOnClickListener((View.OnClickListener) (new CancelDeleteListener(this.holder)));
            // The window type depends on the SDK level: 2038 on API 26 and later, 2002 before. It
            // is set before show() so the window is created with it.
            this.holder.adapter.dialog.getWindow().setType(Build.VERSION.SDK_INT >= 26 ? 2038 : 2002);
            this.holder.adapter.dialog.show();
        }

    }
}
