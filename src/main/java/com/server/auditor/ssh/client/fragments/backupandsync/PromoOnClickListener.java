package com.server.auditor.ssh.client.fragments.backupandsync;

import android.view.View;

/**
 * Click listener for a promo screen; each click passes the screen and view to
 * secondButtonClickBridge, despite the class name.
 */
public final class PromoOnClickListener implements View.OnClickListener {
    public final BackUpAndSyncPromoScreen screen;

    public PromoOnClickListener(BackUpAndSyncPromoScreen backUpAndSyncPromoScreen) {
        this.screen = backUpAndSyncPromoScreen;
    }

    @Override
    public final void onClick(View view) {
        BackUpAndSyncPromoScreen.secondButtonClickBridge(this.screen, view);
    }
}
