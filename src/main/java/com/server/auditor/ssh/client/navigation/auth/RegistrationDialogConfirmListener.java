/*
 * Stateless dialog click handler used through its single INSTANCE; each click passes the dialog
 * and the pressed button id to AuthBlockedDialogCoroutineKt.onDialogButtonClick, and no
 * Registration is involved.
 */
package com.server.auditor.ssh.client.navigation.auth;

import android.content.DialogInterface;

public final class RegistrationDialogConfirmListener implements DialogInterface.OnClickListener {
    public static final RegistrationDialogConfirmListener INSTANCE = new RegistrationDialogConfirmListener();

    private RegistrationDialogConfirmListener() {
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        AuthBlockedDialogCoroutineKt.onDialogButtonClick(dialogInterface, which);
    }
}
