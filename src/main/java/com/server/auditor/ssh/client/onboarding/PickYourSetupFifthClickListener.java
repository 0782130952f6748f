/*
 * Click handler that routes a click to WelcomePickYourSetupScreen.onFifthClick, together with the
 * screen it was built for.
 */
package com.server.auditor.ssh.client.onboarding;

import android.view.View;

public final class PickYourSetupFifthClickListener implements View.OnClickListener {

    public final WelcomePickYourSetupScreen screen;

    public PickYourSetupFifthClickListener(WelcomePickYourSetupScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        WelcomePickYourSetupScreen.onFifthClick(screen, view);
    }
}
