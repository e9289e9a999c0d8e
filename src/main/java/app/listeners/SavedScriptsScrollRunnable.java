package app.listeners;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdemex.autotapper.meltatec.activities.ActivitySavedScripts;

/**
 * Posted runnable that smooth-scrolls the saved-scripts list to its last entry.
 */
public final class SavedScriptsScrollRunnable implements Runnable {
    public final ActivitySavedScripts scripts;

    @Override
    public final void run() {
        ActivitySavedScripts activity = this.scripts;
        RecyclerView recyclerView = activity.scriptsList;
        // An empty scripts list gives -1 here, and that value is passed on unchanged.
        int lastIndex = activity.scripts.size() - 1;

        // smooth scroll to the last saved script
        if (!recyclerView.x) {
            RecyclerView.LayoutManager layoutManager = recyclerView.o_2;
            // Without a layout manager this only logs and does not throw.
            if (layoutManager == null) {
                Log.e("RecyclerView", "Cannot smooth scroll without a LayoutManager set. Call setLayoutManager with a non-null argument.");
            } else {
                layoutManager.y0(recyclerView, lastIndex);
            }
        }
    }

    public SavedScriptsScrollRunnable(ActivitySavedScripts activity) {
        this.scripts = activity;
    }
}
