/*
 * DeleteScriptListener posts this 500 ms after a delete tap, and it restores the shared adapter's
 * canClick flag when run.
 */
package ui.lists;

public final class ReenableClickTask implements Runnable {

    public final SavedScriptsAdapter.SavedScriptViewHolder holder;

    public ReenableClickTask(SavedScriptsAdapter.SavedScriptViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        this.holder.adapter.canClick = true;
    }

}
