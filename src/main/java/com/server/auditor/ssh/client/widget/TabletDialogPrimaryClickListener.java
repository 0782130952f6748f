/*
 * Click listener, set on the dialog's primary button, that forwards each click with its view to
 * TabletBottomSheetDialog.onPrimaryClick.
 */
package com.server.auditor.ssh.client.widget;

import android.view.View;

public final class TabletDialogPrimaryClickListener implements View.OnClickListener {
    public final TabletBottomSheetDialog owner;

    public TabletDialogPrimaryClickListener(TabletBottomSheetDialog owner) {
        this.owner = owner;
    }

    public final void onClick(View view) {
        TabletBottomSheetDialog.onPrimaryClick(owner, view);
    }
}
