/*
 * Dialog button listener bound to one TeamSetupRequest; each press passes that request, the dialog
 * and the button index to TeamSetupRequest.DeleteDataDialog.forwardPositiveClick.
 */
package com.server.auditor.ssh.client.fragments.loginregistration;

import android.content.DialogInterface;

public final class TeamSetupDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * The request every forwarded press acts on.
     */
    public final TeamSetupRequest request;

    public TeamSetupDialogClickListener(TeamSetupRequest teamSetupRequest) {
        this.request = teamSetupRequest;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        TeamSetupRequest.DeleteDataDialog.forwardPositiveClick(this.request, dialogInterface, which);
    }
}
