/*
 * Click listener that forwards every click, with the clicked view, to onDrawerClick of the
 * SshNavigationDrawerActivity it was built with.
 */
package com.server.auditor.ssh.client.navigation;

import android.view.View;

public final class SshNavigationDrawerTeamClickListener implements View.OnClickListener {
    public final SshNavigationDrawerActivity activity;

    public SshNavigationDrawerTeamClickListener(SshNavigationDrawerActivity sshNavigationDrawerActivity) {
        this.activity = sshNavigationDrawerActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onDrawerClick(view);
    }
}
