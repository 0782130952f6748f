/*
 * Trial account callback whose onTrialExpired hands off to the static
 * OnboardingActivity.handleTrialExpired. It keeps no state, so the single shared INSTANCE can
 * serve every caller.
 */
package com.server.auditor.ssh.client.onboarding;

import com.server.auditor.ssh.client.app.interactor.TrialManager;

public final class TrialExpiredListener implements TrialManager.AccountCallback {

    public static final TrialExpiredListener INSTANCE = new TrialExpiredListener();

    private TrialExpiredListener() {
    }

    @Override
    public final void onTrialExpired() {
        OnboardingActivity.handleTrialExpired();
    }
}
