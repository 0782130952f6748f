package com.server.auditor.ssh.client.settings;

import com.server.auditor.ssh.client.app.interactor.TrialManager;

/**
 * Stateless, so a single shared instance serves every interactor built here.
 */
public final class TrialExpiredListener implements TrialManager.AccountCallback {
    public static final TrialExpiredListener INSTANCE = new TrialExpiredListener();

    private TrialExpiredListener() {
    }

    @Override
    public final void onTrialExpired() {
        // Nothing is done on this screen when the trial expires.
    }
}
