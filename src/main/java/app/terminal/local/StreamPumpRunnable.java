/*
 * Runnable for LocalPtySession's writerThread: pumpOutput copies pty output to the session's sink
 * until stopped.
 */
package app.terminal.local;

public final class StreamPumpRunnable implements Runnable {
    public final LocalPtySession session;

    @Override // java.lang.Runnable
    public final void run() {
        this.session.pumpOutput();
    }

    public StreamPumpRunnable(LocalPtySession session) {
        this.session = session;
    }
}
