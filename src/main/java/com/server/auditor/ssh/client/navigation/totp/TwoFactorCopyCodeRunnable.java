/*
 * Runnable that calls TwoFactorCopyCode.onDelayElapsed with the screen instance captured at
 * construction each time it is run.
 */
package com.server.auditor.ssh.client.navigation.totp;

public final class TwoFactorCopyCodeRunnable implements Runnable {
    public final TwoFactorCopyCode twoFactorCopyCode;

    public TwoFactorCopyCodeRunnable(TwoFactorCopyCode twoFactorCopyCode) {
        this.twoFactorCopyCode = twoFactorCopyCode;
    }

    @Override
    public final void run() {
        TwoFactorCopyCode.onDelayElapsed(this.twoFactorCopyCode);
    }
}
