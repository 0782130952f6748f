/*
 * Click handler that routes a click to WelcomePickYourSetupScreen.onFirstClick, together with the
 * screen it was built for.
 */
package com.server.auditor.ssh.client.onboarding;

import android.view.View;

public final class PickYourSetupFirstClickListener implements View.OnClickListener {

    public final WelcomePickYourSetupScreen screen;

    public PickYourSetupFirstClickListener(WelcomePickYourSetupScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        WelcomePickYourSetupScreen.onFirstClick(screen, view);
    }
}
