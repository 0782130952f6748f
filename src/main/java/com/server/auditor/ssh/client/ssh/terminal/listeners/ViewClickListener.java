/*
 * Button click handler for the color-scheme flow. It passes the captured scheme adapter, name,
 * connection, terminal session, controller, terminal view and button, plus the clicked view, to
 * TerminalTabController.onColorSchemeButtonClick. All captured values are fixed when the listener
 * is built, so it stays bound to that one session's handle and view.
 */
package com.server.auditor.ssh.client.ssh.terminal.listeners;

import android.view.View;
import android.widget.Button;

import com.valmenex.terminal.view.TerminalView;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.ssh.terminal.ColorSchemeAdapter;

import terminal.core.lib.session.TerminalSessionHandle;

public final class ViewClickListener implements View.OnClickListener {
    public final ColorSchemeAdapter colorSchemeAdapter;
    public final String name;
    public final Connection connection;
    public final TerminalSessionHandle terminalSession;
    public final TerminalTabController controller;
    public final TerminalView terminalView;
    public final Button button;

    public ViewClickListener(ColorSchemeAdapter colorSchemeAdapter, String name, Connection connection, TerminalSessionHandle terminalSession, TerminalTabController controller, TerminalView terminalView, Button button) {
        this.colorSchemeAdapter = colorSchemeAdapter;
        this.name = name;
        this.connection = connection;
        this.terminalSession = terminalSession;
        this.controller = controller;
        this.terminalView = terminalView;
        this.button = button;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TerminalTabController.onColorSchemeButtonClick(this.colorSchemeAdapter, this.name, this.connection, this.terminalSession, this.controller, this.terminalView, this.button, view);
    }
}
