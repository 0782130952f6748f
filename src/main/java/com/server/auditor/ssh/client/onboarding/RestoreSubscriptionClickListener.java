/*
 * Forwards restore-button clicks to the onboarding activity, which reads the stored purchase and
 * then either subscribes or buys the matching plan again.
 */
package com.server.auditor.ssh.client.onboarding;

import android.view.View;

public final class RestoreSubscriptionClickListener implements View.OnClickListener {
    public final OnboardingActivity activity;

    public RestoreSubscriptionClickListener(OnboardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        activity.onRestoreClick(it);
    }
}
