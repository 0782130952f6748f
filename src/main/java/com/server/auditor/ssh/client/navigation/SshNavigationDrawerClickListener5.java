package com.server.auditor.ssh.client.navigation;

import android.view.View;

/**
 * Forwards each click, with its view, to the bound activity's handler.
 */
public final class SshNavigationDrawerClickListener5 implements View.OnClickListener {
    public final SshNavigationDrawerActivity activity;

    public SshNavigationDrawerClickListener5(SshNavigationDrawerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onViewClicked(view);
    }
}
