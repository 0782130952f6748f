/*
 * Stateless singleton dialog button listener that forwards the clicked dialog and button index to
 * SingleSignOnSignIn.SignInBlockedDialog.runDismissDialog, so every dialog can share one instance.
 */
package com.server.auditor.ssh.client.fragments.sso;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    private DismissDialogListener() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        SingleSignOnSignIn.SignInBlockedDialog.runDismissDialog(dialogInterface, which);
    }
}
