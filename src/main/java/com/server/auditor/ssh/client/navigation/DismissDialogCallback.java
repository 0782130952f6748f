/*
 * Adapts a TabletBottomSheetDialog to DialogDismissCallback, so that firing onDismiss dismisses
 * the dialog given at construction.
 */
package com.server.auditor.ssh.client.navigation;

import com.server.auditor.ssh.client.interactors.dialogs.callbacks.DialogDismissCallback;
import com.server.auditor.ssh.client.widget.TabletBottomSheetDialog;

public final class DismissDialogCallback implements DialogDismissCallback {
    public final TabletBottomSheetDialog dialog;

    public DismissDialogCallback(TabletBottomSheetDialog tabletBottomSheetDialog) {
        this.dialog = tabletBottomSheetDialog;
    }

    @Override
    public final void onDismiss() {
        this.dialog.dismiss();
    }
}
