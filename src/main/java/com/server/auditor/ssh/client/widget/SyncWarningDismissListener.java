/*
 * Click listener, set on the sheet's close button, that forwards each click with its view to
 * SyncWarningBottomSheet.handleCloseClick.
 */
package com.server.auditor.ssh.client.widget;

import android.view.View;

public final class SyncWarningDismissListener implements View.OnClickListener {
    public final SyncWarningBottomSheet owner;

    public SyncWarningDismissListener(SyncWarningBottomSheet owner) {
        this.owner = owner;
    }

    public final void onClick(View view) {
        SyncWarningBottomSheet.handleCloseClick(owner, view);
    }
}
