/*
 * Holds a FreeSuccessScreen and forwards each click, together with the clicked view, to the static
 * primaryClickListener in FreeSuccessScreen.InitViewCoroutine.
 */
package com.server.auditor.ssh.client.onboarding;

import android.view.View;

public final class FreeSuccessRetryClickListener implements View.OnClickListener {
    public final FreeSuccessScreen screen;

    public FreeSuccessRetryClickListener(FreeSuccessScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View it) {
        FreeSuccessScreen.InitViewCoroutine.primaryClickListener(screen, it);
    }
}
