/*
 * Click listener tied to one desktop promo screen, given at construction; each click passes that
 * screen and the clicked view to the screen's static firstButtonClickBridge.
 */
package com.server.auditor.ssh.client.fragments.backupandsync;

import android.view.View;

public final class DesktopPromoOnClickListener implements View.OnClickListener {
    public final BackUpAndSyncDesktopPromoScreen screen;

    public DesktopPromoOnClickListener(BackUpAndSyncDesktopPromoScreen backUpAndSyncDesktopPromoScreen) {
        this.screen = backUpAndSyncDesktopPromoScreen;
    }

    @Override
    public final void onClick(View view) {
        BackUpAndSyncDesktopPromoScreen.firstButtonClickBridge(this.screen, view);
    }
}
