/*
 * Lifecycle observer that passes every emitted UserAccount to
 * SshNavigationDrawerActivity.onUserAccountChanged; a value of any other type makes the cast throw
 * ClassCastException.
 */
package com.server.auditor.ssh.client.navigation;

import androidx.lifecycle.Observer;

import com.server.auditor.ssh.client.models.UserAccount;

public final class SharingModelObserver implements Observer {
    public final SshNavigationDrawerActivity activity;

    public SharingModelObserver(SshNavigationDrawerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        activity.onUserAccountChanged((UserAccount) value);
    }
}
