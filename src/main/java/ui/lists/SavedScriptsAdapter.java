/*
 * Lists saved scripts by name, each row with a start icon and a delete icon. Each holder wires its
 * buttons once, when it is created, and every listener reaches shared state through the holder's
 * adapter reference. The canClick flag is shared by all rows: a button handler clears it before
 * acting and posts a delayed runnable, and the delete and cancel paths set it back after 500 ms.
 * The dialog field holds the open delete confirmation so its cancel button can close it.
 */
package ui.lists;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdemex.autotapper.meltatec.R;

import java.util.ArrayList;

import callbacks.HolderClickListener;
import listeners.ScriptActionListener;
import models.ItemEntry;

public final class SavedScriptsAdapter extends RecyclerView.Adapter {

    /**
     * Set true in the constructor, then read and cleared by the row button handlers.
     */
    public boolean canClick;
    public final Context context;
    /**
     * Null until the first delete tap builds a dialog.
     */
    public Dialog dialog;
    public final ScriptActionListener listener;
    public ArrayList<ItemEntry> scripts;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SavedScriptViewHolder scriptHolder = (SavedScriptViewHolder) holder;
        // Binding sets only the title. The listeners were attached in the holder constructor, and
        // StartScriptListener reads the row with getAdapterPosition at click time, so recycled
        // rows need no new listeners.
        scriptHolder.titleView.setText(((ItemEntry) this.scripts.get(position)).name);
    }

    public SavedScriptsAdapter(ContextWrapper context, ArrayList scripts, ScriptActionListener listener) {
        super();
        this.canClick = true;
        this.context = context;
        this.scripts = scripts;
        this.listener = listener;
    }

    public final boolean isServiceRunning(Class<?> serviceClass) {
        // "activity" is the ACTIVITY_SERVICE name.
        ActivityManager manager = (ActivityManager) this.context.getSystemService("activity");

        // Integer.MAX_VALUE puts no cap on how many running services are returned. The first one
        // whose class name matches exactly gives true.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int getItemCount() {
        return this.scripts.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.rv_row_saved_scripts, parent, false);
        return (RecyclerView.ViewHolder) (new SavedScriptViewHolder(view));
    }

    public final class SavedScriptViewHolder extends RecyclerView.ViewHolder {

        public TextView cancelButton;
        public TextView confirmButton;
        public final TextView titleView;
        // The adapter this holder belongs to
        public final SavedScriptsAdapter adapter = SavedScriptsAdapter.this;


        /**
         * Listeners are attached here, once per holder rather than on each bind, so each lives as
         * long as its holder.
         */
        public SavedScriptViewHolder(View itemView) {
            super(itemView);
            View found = itemView.findViewById(R.id.tvTitleScript);
            this.titleView = (TextView) found;
            found = itemView.findViewById(R.id.ivStartScript);
            AppCompatImageView startView = (AppCompatImageView) found;
            found = itemView.findViewById(R.id.ivDeleteScript);
            AppCompatImageView deleteView = (AppCompatImageView) found;
            startView.setOnClickListener((View.OnClickListener) (new StartScriptListener(this)));
            deleteView.setOnClickListener((View.OnClickListener) (new DeleteScriptListener(this)));
            this.titleView.setOnClickListener((View.OnClickListener) (new HolderClickListener(this, 1)));
        }
    }
}
