/*
 * Click handler that routes a click to WelcomeScreen.onThirdClick, together with the screen it was
 * built for.
 */
package com.server.auditor.ssh.client.onboarding;

import android.view.View;

public final class WelcomeThirdClickListener implements View.OnClickListener {

    public final WelcomeScreen screen;

    public WelcomeThirdClickListener(WelcomeScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        WelcomeScreen.onThirdClick(screen, view);
    }
}
