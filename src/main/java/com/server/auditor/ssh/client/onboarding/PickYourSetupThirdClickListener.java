/*
 * Click handler that routes a click to WelcomePickYourSetupScreen.onThirdClick, together with the
 * screen it was built for.
 */
package com.server.auditor.ssh.client.onboarding;

import android.view.View;

public final class PickYourSetupThirdClickListener implements View.OnClickListener {

    public final WelcomePickYourSetupScreen screen;

    public PickYourSetupThirdClickListener(WelcomePickYourSetupScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        WelcomePickYourSetupScreen.onThirdClick(screen, view);
    }
}
