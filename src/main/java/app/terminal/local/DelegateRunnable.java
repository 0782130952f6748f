/*
 * Runnable that asks the given ProcessCallback to report the session as disconnected;
 * ProcessCallback posts it to the session handler after a delay.
 */
package app.terminal.local;

public final class DelegateRunnable implements Runnable {
    public final LocalPtySession.ProcessCallback callback;

    @Override // java.lang.Runnable
    public final void run() {
        this.callback.notifyDisconnected();
    }

    public DelegateRunnable(LocalPtySession.ProcessCallback callback) {
        this.callback = callback;
    }
}
