/*
 * Click handler that routes a click to WelcomePickYourSetupScreen.onSecondClick, together with the
 * screen it was built for.
 */
package com.server.auditor.ssh.client.onboarding;

import android.view.View;

public final class PickYourSetupSecondClickListener implements View.OnClickListener {

    public final WelcomePickYourSetupScreen screen;

    public PickYourSetupSecondClickListener(WelcomePickYourSetupScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        WelcomePickYourSetupScreen.onSecondClick(screen, view);
    }
}
