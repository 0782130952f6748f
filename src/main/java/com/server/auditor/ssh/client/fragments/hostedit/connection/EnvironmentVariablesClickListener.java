/*
 * A shared, stateless click handler that opens the onboarding screen with the value 107.
 */
package com.server.auditor.ssh.client.fragments.hostedit.connection;

import android.app.Activity;
import android.view.View;

import com.server.auditor.ssh.client.onboarding.OnboardingActivity;

public final class EnvironmentVariablesClickListener implements View.OnClickListener {

    public static final EnvironmentVariablesClickListener INSTANCE = new EnvironmentVariablesClickListener();

    private EnvironmentVariablesClickListener() {
    }

    @Override
    public final void onClick(View view) {
        // The view's context must be an Activity, or the cast throws ClassCastException at click
        // time.
        OnboardingActivity.start((Activity) view.getContext(), 107);
    }
}
