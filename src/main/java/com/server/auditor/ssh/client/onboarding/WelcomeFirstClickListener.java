/*
 * Click handler that routes a click to WelcomeScreen.onFirstClick, together with the screen it was
 * built for.
 */
package com.server.auditor.ssh.client.onboarding;

import android.view.View;

public final class WelcomeFirstClickListener implements View.OnClickListener {

    public final WelcomeScreen screen;

    public WelcomeFirstClickListener(WelcomeScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        WelcomeScreen.onFirstClick(screen, view);
    }
}
