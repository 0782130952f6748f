/*
 * Runnable for LocalPtySession's readerThread: awaitProcess blocks until the child exits, then
 * triggers disconnect.
 */
package app.terminal.local;

public final class ProcessWaitRunnable implements Runnable {
    public final LocalPtySession session;

    @Override // java.lang.Runnable
    public final void run() {
        this.session.awaitProcess();
    }

    public ProcessWaitRunnable(LocalPtySession session) {
        this.session = session;
    }
}
