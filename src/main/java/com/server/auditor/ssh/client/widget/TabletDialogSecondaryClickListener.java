/*
 * Click listener, set on the dialog's secondary button, that forwards each click with its view to
 * TabletBottomSheetDialog.onSecondaryClick.
 */
package com.server.auditor.ssh.client.widget;

import android.view.View;

public final class TabletDialogSecondaryClickListener implements View.OnClickListener {
    public final TabletBottomSheetDialog owner;

    public TabletDialogSecondaryClickListener(TabletBottomSheetDialog owner) {
        this.owner = owner;
    }

    public final void onClick(View view) {
        TabletBottomSheetDialog.onSecondaryClick(owner, view);
    }
}
