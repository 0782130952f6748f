/*
 * Click handler that routes a click to WelcomePickYourSetupScreen.onFourthClick, together with the
 * screen it was built for.
 */
package com.server.auditor.ssh.client.onboarding;

import android.view.View;

public final class PickYourSetupFourthClickListener implements View.OnClickListener {

    public final WelcomePickYourSetupScreen screen;

    public PickYourSetupFourthClickListener(WelcomePickYourSetupScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        WelcomePickYourSetupScreen.onFourthClick(screen, view);
    }
}
