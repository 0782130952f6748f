/*
 * Stateless dialog button listener, shared through INSTANCE, that forwards the dialog and the
 * pressed button index to TeamSetupRequest.DeleteDataDialog.forwardDismissDialog.
 */
package com.server.auditor.ssh.client.fragments.loginregistration;

import android.content.DialogInterface;

public final class TeamSetupDialogCancelListener implements DialogInterface.OnClickListener {
    public static final TeamSetupDialogCancelListener INSTANCE = new TeamSetupDialogCancelListener();

    /**
     * Private so that INSTANCE is the only object.
     */
    private TeamSetupDialogCancelListener() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        TeamSetupRequest.DeleteDataDialog.forwardDismissDialog(dialogInterface, which);
    }
}
