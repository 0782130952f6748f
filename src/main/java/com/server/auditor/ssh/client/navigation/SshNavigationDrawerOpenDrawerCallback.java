/*
 * DrawerActionListener that reacts to each drawer action by calling the static
 * SshNavigationDrawerActivity.handleAction with the activity captured at construction; it passes
 * no other data.
 */
package com.server.auditor.ssh.client.navigation;

import com.server.auditor.ssh.client.ui.drawer.listeners.DrawerActionListener;

public final class SshNavigationDrawerOpenDrawerCallback implements DrawerActionListener {
    public final SshNavigationDrawerActivity activity;

    public SshNavigationDrawerOpenDrawerCallback(SshNavigationDrawerActivity sshNavigationDrawerActivity) {
        this.activity = sshNavigationDrawerActivity;
    }

    @Override
    public final void onAction() {
        SshNavigationDrawerActivity.handleAction(this.activity);
    }
}
