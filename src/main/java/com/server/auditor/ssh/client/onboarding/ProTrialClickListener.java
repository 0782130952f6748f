/*
 * Click handler that sends the clicked view and its stored screen to the static
 * ProTrialAccountSuccessfullyRegisteredScreen.continueClickListener.
 */
package com.server.auditor.ssh.client.onboarding;

import android.view.View;

public final class ProTrialClickListener implements View.OnClickListener {

    public final ProTrialAccountSuccessfullyRegisteredScreen screen;

    public ProTrialClickListener(ProTrialAccountSuccessfullyRegisteredScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        ProTrialAccountSuccessfullyRegisteredScreen.continueClickListener(screen, view);
    }
}
