/*
 * Stateless singleton dialog button listener; every click passes the dialog and button index to
 * SingleSignOnSignUp.SignUpDialogDismiss.onDialogDismiss, so dialogs can share the one INSTANCE.
 */
package com.server.auditor.ssh.client.fragments.sso;

import android.content.DialogInterface;

public final class SignUpDismissListener implements DialogInterface.OnClickListener {
    public static final SignUpDismissListener INSTANCE = new SignUpDismissListener();

    private SignUpDismissListener() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        SingleSignOnSignUp.SignUpDialogDismiss.onDialogDismiss(dialogInterface, which);
    }
}
