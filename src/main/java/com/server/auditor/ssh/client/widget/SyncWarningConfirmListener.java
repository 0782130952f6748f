/*
 * Click listener, set on the sheet's upgrade button, that forwards each click with its view to
 * SyncWarningBottomSheet.handleUpgradeClick.
 */
package com.server.auditor.ssh.client.widget;

import android.view.View;

public final class SyncWarningConfirmListener implements View.OnClickListener {
    public final SyncWarningBottomSheet owner;

    public SyncWarningConfirmListener(SyncWarningBottomSheet owner) {
        this.owner = owner;
    }

    public final void onClick(View view) {
        SyncWarningBottomSheet.handleUpgradeClick(owner, view);
    }
}
