/*
 * Click listener, set on the dialog's cancel button, that forwards each click with its view to
 * TabletBottomSheetDialog.onCancelClick.
 */
package com.server.auditor.ssh.client.widget;

import android.view.View;

public final class TabletDialogCancelClickListener implements View.OnClickListener {
    public final TabletBottomSheetDialog owner;

    public TabletDialogCancelClickListener(TabletBottomSheetDialog owner) {
        this.owner = owner;
    }

    public final void onClick(View view) {
        TabletBottomSheetDialog.onCancelClick(owner, view);
    }
}
