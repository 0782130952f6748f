/*
 * Dialog button handler bound to one Registration; each press forwards that Registration, the
 * dialog and the button id to ExistingAccountDialogCoroutineKt.onConfirmClick.
 */
package com.server.auditor.ssh.client.navigation.auth;

import android.content.DialogInterface;

public final class RegistrationDialogNegativeListener implements DialogInterface.OnClickListener {
    public final Registration registration;

    public RegistrationDialogNegativeListener(Registration registration) {
        this.registration = registration;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        ExistingAccountDialogCoroutineKt.onConfirmClick(this.registration, dialogInterface, which);
    }
}
