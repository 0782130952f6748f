/*
 * Click handler that routes a click to WelcomeScreen.onSecondClick, together with the screen it
 * was built for.
 */
package com.server.auditor.ssh.client.onboarding;

import android.view.View;

public final class WelcomeSecondClickListener implements View.OnClickListener {

    public final WelcomeScreen screen;

    public WelcomeSecondClickListener(WelcomeScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        WelcomeScreen.onSecondClick(screen, view);
    }
}
