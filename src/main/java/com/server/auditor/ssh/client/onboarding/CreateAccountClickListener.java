/*
 * Forwards each click on the create-account button to the onboarding activity, which then launches
 * the registration flow for the current feature type.
 */
package com.server.auditor.ssh.client.onboarding;

import android.view.View;

public final class CreateAccountClickListener implements View.OnClickListener {
    public final OnboardingActivity activity;

    public CreateAccountClickListener(OnboardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        activity.onCreateAccountClick(it);
    }
}
