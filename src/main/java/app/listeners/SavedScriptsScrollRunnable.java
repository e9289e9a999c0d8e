/*
 * Scrolls the saved-scripts RecyclerView to its last row when run, using the size of the
 * activity's entries list at that moment.
 */
package app.listeners;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdemex.autotapper.meltatec.activities.ActivitySavedScripts;

public final class SavedScriptsScrollRunnable implements Runnable {
    public final ActivitySavedScripts scripts;

    @Override
    public final void run() {
        ActivitySavedScripts activity = this.scripts;
        RecyclerView recyclerView = activity.scriptsRecycler;
        // The size is read when the runnable executes, so entries added after it was posted are
        // included.
        int lastIndex = activity.entries.size() - 1;

        // smooth scroll to the last saved script
        recyclerView.smoothScrollToPosition(lastIndex);
    }

    public SavedScriptsScrollRunnable(ActivitySavedScripts activity) {
        this.scripts = activity;
    }
}
