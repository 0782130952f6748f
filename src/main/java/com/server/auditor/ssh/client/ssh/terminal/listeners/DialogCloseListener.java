/*
 * Captures nothing, so a single shared INSTANCE passes every dialog button click and its button id
 * straight to TerminalTabController.onCloseDialogClick.
 */
package com.server.auditor.ssh.client.ssh.terminal.listeners;

import android.content.DialogInterface;

public final class DialogCloseListener implements DialogInterface.OnClickListener {
    public static final DialogCloseListener INSTANCE = new DialogCloseListener();

    private DialogCloseListener() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        TerminalTabController.onCloseDialogClick(dialogInterface, which);
    }
}
