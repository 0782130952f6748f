/*
 * Click listener that passes every clicked view to handleClick on the SshNavigationDrawerActivity
 * captured at construction.
 */
package com.server.auditor.ssh.client.navigation;

import android.view.View;

public final class SshNavigationDrawerClickListener3 implements View.OnClickListener {
    public final SshNavigationDrawerActivity activity;

    public SshNavigationDrawerClickListener3(SshNavigationDrawerActivity sshNavigationDrawerActivity) {
        this.activity = sshNavigationDrawerActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.handleClick(view);
    }
}
