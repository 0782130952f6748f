/*
 * Forwards each view click to handleClick on the SshNavigationDrawerActivity captured at
 * construction, passing along the clicked view.
 */
package com.server.auditor.ssh.client.navigation;

import android.view.View;

public final class SshNavigationDrawerClickListener implements View.OnClickListener {
    public final SshNavigationDrawerActivity activity;

    public SshNavigationDrawerClickListener(SshNavigationDrawerActivity sshNavigationDrawerActivity) {
        this.activity = sshNavigationDrawerActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.handleClick(view);
    }
}
