/*
 * Stateless ActionBottomSheet callback that dismisses whichever sheet triggered it; because it
 * holds no fields, the single shared INSTANCE serves every sheet, and the private constructor
 * prevents other instances.
 */
package com.server.auditor.ssh.client.navigation;

import com.server.auditor.ssh.client.widget.ActionBottomSheet;

public final /* synthetic */ class DismissDialogListener implements ActionBottomSheet.Callback {
    public static final /* synthetic */ DismissDialogListener INSTANCE = new DismissDialogListener();

    private /* synthetic */ DismissDialogListener() {
    }

    @Override
    public final void onAction(ActionBottomSheet actionBottomSheet) {
        actionBottomSheet.dismiss();
    }
}
