/*
 * Shared by the monthly and yearly buttons; it forwards each click through the static
 * forwardSubscriptionClick, where the clicked view's id selects the plan.
 */
package com.server.auditor.ssh.client.onboarding;

import android.view.View;

public final class SubscriptionButtonClickListener implements View.OnClickListener {
    public final OnboardingActivity activity;

    public SubscriptionButtonClickListener(OnboardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        OnboardingActivity.forwardSubscriptionClick(activity, it);
    }
}
