/*
 * LiveData observer that casts each emitted value to Boolean and passes it to onFlagChanged on the
 * stored navigation drawer activity.
 */
package com.server.auditor.ssh.client.navigation;

import androidx.lifecycle.Observer;

public final class NavigationDrawerBooleanObserver implements Observer {
    public final SshNavigationDrawerActivity activity;

    public NavigationDrawerBooleanObserver(SshNavigationDrawerActivity sshNavigationDrawerActivity) {
        this.activity = sshNavigationDrawerActivity;
    }

    @Override
    public final void onChanged(Object value) {
        this.activity.onFlagChanged((Boolean) value);
    }
}
