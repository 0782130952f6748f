/*
 * A shared, stateless click handler that opens the onboarding screen with the value 102.
 */
package com.server.auditor.ssh.client.fragments.hostedit.connection;

import android.app.Activity;
import android.view.View;

import com.server.auditor.ssh.client.onboarding.OnboardingActivity;

public final class ChainingHostsClickListener implements View.OnClickListener {

    public static final ChainingHostsClickListener INSTANCE = new ChainingHostsClickListener();

    private ChainingHostsClickListener() {
    }

    @Override
    public final void onClick(View view) {
        // The view's context must be an Activity, or the cast throws ClassCastException.
        OnboardingActivity.start((Activity) view.getContext(), 102);
    }
}
