/*
 * Holds a FreeSuccessScreen and forwards each click, together with the clicked view, to the static
 * secondaryClickListener in FreeSuccessScreen.InitViewCoroutine.
 */
package com.server.auditor.ssh.client.onboarding;

import android.view.View;

public final class FreeSuccessOkClickListener implements View.OnClickListener {
    public final FreeSuccessScreen screen;

    public FreeSuccessOkClickListener(FreeSuccessScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View it) {
        FreeSuccessScreen.InitViewCoroutine.secondaryClickListener(screen, it);
    }
}
