/*
 * Runnable that calls ProgressButton.resetProgress on its stored button each time it is run.
 */
package com.server.auditor.ssh.client.widget;

public final class ProgressButtonResetRunnable implements Runnable {
    public final ProgressButton button;

    public ProgressButtonResetRunnable(ProgressButton button) {
        this.button = button;
    }

    public final void run() {
        ProgressButton.resetProgress(button);
    }
}
