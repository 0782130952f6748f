/*
 * Observes account status and passes each emitted value, cast to UserAccount, to the activity,
 * which shows the create-account panel, shows the subscribe panel, or closes the screen.
 */
package com.server.auditor.ssh.client.onboarding;

import androidx.lifecycle.Observer;

import com.server.auditor.ssh.client.models.UserAccount;

public final class SubscriptionStateObserver implements Observer {
    public final OnboardingActivity activity;

    public SubscriptionStateObserver(OnboardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object it) {
        activity.onSubscriptionChanged((UserAccount) it);
    }
}
