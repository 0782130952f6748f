package com.server.auditor.ssh.client.fragments.backupandsync;

import android.view.View;

/**
 * Click listener for a promo screen; each click passes the screen and clicked view to the screen's
 * static toolbarClickBridge.
 */
public final class PromoThirdOnClickListener implements View.OnClickListener {
    public final BackUpAndSyncPromoScreen screen;

    public PromoThirdOnClickListener(BackUpAndSyncPromoScreen backUpAndSyncPromoScreen) {
        this.screen = backUpAndSyncPromoScreen;
    }

    @Override
    public final void onClick(View view) {
        BackUpAndSyncPromoScreen.toolbarClickBridge(this.screen, view);
    }
}
