/*
 * Back-stack listener that calls onBackStackChanged on the SshKeyExpActivity it was given each
 * time the FragmentManager's back stack changes.
 */
package com.server.auditor.ssh.client.keymanager;

import androidx.fragment.app.FragmentManager;

public final class BackStackListener implements FragmentManager.OnBackStackChangedListener {
    public final SshKeyExpActivity activity;

    public BackStackListener(SshKeyExpActivity activity) {
        this.activity = activity;
    }

    @Override // androidx.fragment.app.FragmentManager.OnBackStackChangedListener
    public final void onBackStackChanged() {
        this.activity.onBackStackChanged();
    }
}
