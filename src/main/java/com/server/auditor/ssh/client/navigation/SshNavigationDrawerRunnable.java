/*
 * Wraps the activity's runDeferredAction in a Runnable, so that it can be posted or scheduled and
 * run later.
 */
package com.server.auditor.ssh.client.navigation;

public final class SshNavigationDrawerRunnable implements Runnable {
    public final SshNavigationDrawerActivity activity;

    public SshNavigationDrawerRunnable(SshNavigationDrawerActivity sshNavigationDrawerActivity) {
        this.activity = sshNavigationDrawerActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.runDeferredAction();
    }
}
