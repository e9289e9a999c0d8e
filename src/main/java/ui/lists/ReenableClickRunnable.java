/*
 * CancelDeleteListener posts this with a 500 ms delay. When it runs, it sets the shared adapter's
 * canClick flag back to true and ends the tap lockout.
 */
package ui.lists;

public final class ReenableClickRunnable implements Runnable {

    public final SavedScriptsAdapter.SavedScriptViewHolder holder;

    public ReenableClickRunnable(SavedScriptsAdapter.SavedScriptViewHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final void run() {
        holder.adapter.canClick = true;
    }

}
