/*
 * Forwards each LiveData change to SshNavigationDrawerActivity.onBooleanChanged. The value is cast
 * to Boolean, so a non-Boolean throws ClassCastException, while null passes through unchanged.
 */
package com.server.auditor.ssh.client.navigation;

import androidx.lifecycle.Observer;

public final class SshNavigationDrawerObserver implements Observer {
    public final SshNavigationDrawerActivity activity;

    public SshNavigationDrawerObserver(SshNavigationDrawerActivity sshNavigationDrawerActivity) {
        this.activity = sshNavigationDrawerActivity;
    }

    @Override
    public final void onChanged(Object value) {
        SshNavigationDrawerActivity.onBooleanChanged(this.activity, (Boolean) value);
    }
}
