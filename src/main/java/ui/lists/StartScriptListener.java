/*
 * Starts a saved script when its start icon is tapped, but only if the overlay service is running;
 * otherwise it shows a toast. Like the other buttons, it clears the adapter's canClick flag first
 * and posts a SplashInterstitialRunnable to run 500 ms later.
 */
package ui.lists;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.ixdemex.autotapper.meltatec.services.MeltaTecOverlay;

import app.listeners.SplashInterstitialRunnable;

public final class StartScriptListener implements View.OnClickListener {

    public final SavedScriptsAdapter.SavedScriptViewHolder holder;

    public StartScriptListener(SavedScriptsAdapter.SavedScriptViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        SavedScriptsAdapter adapter = this.holder.adapter;
        if (adapter.canClick) {
            adapter.canClick = false;
            (new Handler()).postDelayed((Runnable) (new SplashInterstitialRunnable(this.holder, 1)), 500L);
            if (this.holder.adapter.isServiceRunning(MeltaTecOverlay.class)) {
                // The row is read with getAdapterPosition at click time, which returns NO_POSITION
                // (-1) if the holder is no longer bound to an adapter position.
                this.holder.adapter.listener.onScriptSelected(this.holder.getAdapterPosition(), true);
            } else {
                Context context = this.holder.adapter.context;
                Toast.makeText(context, (CharSequence) "Enable the service first", Toast.LENGTH_SHORT).show();
            }
        }

    }
}
