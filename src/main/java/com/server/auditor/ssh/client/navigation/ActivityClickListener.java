/*
 * Forwards every click on a view it is attached to straight to the stored
 * SshNavigationDrawerActivity's onDrawerViewClick, passing the clicked view unchanged.
 */
package com.server.auditor.ssh.client.navigation;

import android.view.View;

public final class ActivityClickListener implements View.OnClickListener {
    public final SshNavigationDrawerActivity activity;

    public ActivityClickListener(SshNavigationDrawerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onDrawerViewClick(view);
    }
}
