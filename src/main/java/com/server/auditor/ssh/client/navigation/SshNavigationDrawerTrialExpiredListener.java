/*
 * Implements TrialManager.AccountCallback so that, when the trial-expired callback fires, the
 * static SshNavigationDrawerActivity.handleTrialExpired runs for the activity captured at
 * construction.
 */
package com.server.auditor.ssh.client.navigation;

import com.server.auditor.ssh.client.app.interactor.TrialManager;

public final /* synthetic */ class SshNavigationDrawerTrialExpiredListener implements TrialManager.AccountCallback {
    public final /* synthetic */ SshNavigationDrawerActivity activity;

    public /* synthetic */ SshNavigationDrawerTrialExpiredListener(SshNavigationDrawerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTrialExpired() {
        SshNavigationDrawerActivity.handleTrialExpired(this.activity);
    }
}
