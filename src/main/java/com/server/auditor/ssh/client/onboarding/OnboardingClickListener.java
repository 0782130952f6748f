/*
 * Click handler that passes the clicked view to OnboardingActivity.onRegistrationFinished on the
 * activity it was built with.
 */
package com.server.auditor.ssh.client.onboarding;

import android.view.View;

public final class OnboardingClickListener implements View.OnClickListener {

    public final OnboardingActivity activity;

    public OnboardingClickListener(OnboardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onRegistrationFinished(view);
    }
}
