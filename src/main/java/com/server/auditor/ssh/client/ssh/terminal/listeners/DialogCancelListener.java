/*
 * Stateless singleton that forwards a dialog button click and its button id to
 * TerminalTabController.onCancelDialogClick. Since it captures nothing, one shared INSTANCE serves
 * every dialog.
 */
package com.server.auditor.ssh.client.ssh.terminal.listeners;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnClickListener {
    public static final DialogCancelListener INSTANCE = new DialogCancelListener();

    private DialogCancelListener() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        TerminalTabController.onCancelDialogClick(dialogInterface, which);
    }
}
