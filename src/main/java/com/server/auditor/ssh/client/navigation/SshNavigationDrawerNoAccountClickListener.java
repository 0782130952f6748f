/*
 * Sends a click on a drawer view to onDrawerViewClick on the SshNavigationDrawerActivity captured
 * at construction, passing the clicked view unchanged.
 */
package com.server.auditor.ssh.client.navigation;

import android.view.View;

public final /* synthetic */ class SshNavigationDrawerNoAccountClickListener implements View.OnClickListener {
    public final /* synthetic */ SshNavigationDrawerActivity activity;

    public /* synthetic */ SshNavigationDrawerNoAccountClickListener(SshNavigationDrawerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onDrawerViewClick(view);
    }
}
