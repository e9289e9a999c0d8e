/*
 * Watches the saved-scripts adapter. On each full data change, it shows the shared scripts list
 * when actionList has entries and sets it to GONE, taking no space, when it is empty.
 */
package app.meltatec.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdemex.autotapper.meltatec.services.MeltaTecOverlay;

public final class ScriptsChangedObserver extends RecyclerView.AdapterDataObserver {

    public final MeltaTecOverlay overlay;

    public ScriptsChangedObserver(MeltaTecOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void onChanged() {
        super.onChanged();
        if (overlay.actionList.size() != 0) MeltaTecOverlay.recyclerView.setVisibility(View.VISIBLE);
        else MeltaTecOverlay.recyclerView.setVisibility(View.GONE);
    }
}
