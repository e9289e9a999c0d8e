/*
 * A Runnable whose run method does nothing when invoked.
 */
package app.actions;

public final class NoOpTask implements Runnable {
    @Override
    public final void run() {
    }
}
