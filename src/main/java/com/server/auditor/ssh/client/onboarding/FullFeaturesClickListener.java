/*
 * Forwards clicks on the full-features row, set only for non-premium users, to the activity, which
 * opens the purchase plan overview.
 */
package com.server.auditor.ssh.client.onboarding;

import android.view.View;

public final class FullFeaturesClickListener implements View.OnClickListener {
    public final OnboardingActivity activity;

    public FullFeaturesClickListener(OnboardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        activity.onFullFeaturesClick(it);
    }
}
