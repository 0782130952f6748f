/*
 * When a color-scheme dialog is shown, passes the dialog and all values captured at construction
 * to TerminalTabController.onColorSchemeDialogShow. Those values are the grid, scheme adapter,
 * name, connection, terminal session, controller and terminal view. ItemClickListener and
 * ViewClickListener capture the same group, each in its own parameter order, so a change to one of
 * the controller's signatures means matching that class's order.
 */
package com.server.auditor.ssh.client.ssh.terminal.listeners;

import android.content.DialogInterface;
import android.widget.GridView;

import com.valmenex.terminal.view.TerminalView;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.ssh.terminal.ColorSchemeAdapter;

import terminal.core.lib.session.TerminalSessionHandle;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final GridView gridView;
    public final ColorSchemeAdapter colorSchemeAdapter;
    public final String name;
    public final Connection connection;
    public final TerminalSessionHandle terminalSession;
    public final TerminalTabController controller;
    public final TerminalView terminalView;

    public DialogShowListener(GridView gridView, ColorSchemeAdapter colorSchemeAdapter, String name, Connection connection, TerminalSessionHandle terminalSession, TerminalTabController controller, TerminalView terminalView) {
        this.gridView = gridView;
        this.colorSchemeAdapter = colorSchemeAdapter;
        this.name = name;
        this.connection = connection;
        this.terminalSession = terminalSession;
        this.controller = controller;
        this.terminalView = terminalView;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        TerminalTabController.onColorSchemeDialogShow(this.gridView, this.colorSchemeAdapter, this.name, this.connection, this.terminalSession, this.controller, this.terminalView, dialogInterface);
    }
}
