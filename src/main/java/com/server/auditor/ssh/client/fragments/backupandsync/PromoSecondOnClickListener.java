package com.server.auditor.ssh.client.fragments.backupandsync;

import android.view.View;

/**
 * Click listener for a promo screen; each click passes the screen and view to
 * firstButtonClickBridge, despite the class name.
 */
public final class PromoSecondOnClickListener implements View.OnClickListener {
    public final BackUpAndSyncPromoScreen screen;

    public PromoSecondOnClickListener(BackUpAndSyncPromoScreen backUpAndSyncPromoScreen) {
        this.screen = backUpAndSyncPromoScreen;
    }

    @Override
    public final void onClick(View view) {
        BackUpAndSyncPromoScreen.firstButtonClickBridge(this.screen, view);
    }
}
