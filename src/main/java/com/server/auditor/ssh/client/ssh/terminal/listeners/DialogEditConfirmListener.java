/*
 * Forwards a dialog button click to TerminalTabController.onEditDialogConfirm with the EditText,
 * connection and controller captured when the dialog was built. The field itself is passed rather
 * than its text, so the handler can read whatever it holds at click time.
 */
package com.server.auditor.ssh.client.ssh.terminal.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import com.server.auditor.ssh.client.models.connections.Connection;

public final class DialogEditConfirmListener implements DialogInterface.OnClickListener {
    public final EditText editText;
    public final Connection connection;
    public final TerminalTabController controller;

    public DialogEditConfirmListener(EditText editText, Connection connection, TerminalTabController controller) {
        this.editText = editText;
        this.connection = connection;
        this.controller = controller;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        TerminalTabController.onEditDialogConfirm(this.editText, this.connection, this.controller, dialogInterface, which);
    }
}
