/*
 * A Runnable whose run method does nothing, for places that need a Runnable but no action.
 */
package app.listeners;

public final class NoOpRunnable implements Runnable {
    @Override
    public final void run() {
    }
}
