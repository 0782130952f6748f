/*
 * Holds its activity and passes each click's view to that activity's onViewClicked.
 */
package com.server.auditor.ssh.client.navigation;

import android.view.View;

public final class SshNavigationDrawerQuickConnectClickListener implements View.OnClickListener {
    public final SshNavigationDrawerActivity activity;

    public SshNavigationDrawerQuickConnectClickListener(SshNavigationDrawerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onViewClicked(view);
    }
}
