/*
 * Shared stateless dialog button handler: every press is forwarded, with the dialog and the button
 * id, to ExistingAccountDialogCoroutineKt.onCancelClick, and no screen instance is captured.
 */
package com.server.auditor.ssh.client.navigation.auth;

import android.content.DialogInterface;

public final class RegistrationDialogDismissListener implements DialogInterface.OnClickListener {
    public static final RegistrationDialogDismissListener INSTANCE = new RegistrationDialogDismissListener();

    private RegistrationDialogDismissListener() {
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        ExistingAccountDialogCoroutineKt.onCancelClick(dialogInterface, which);
    }
}
