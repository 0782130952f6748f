/*
 * Item click handler for the color-scheme grid. It passes the captured adapter, connection,
 * terminal session, controller, terminal view, button and name to
 * TerminalTabController.onColorSchemeItemClick, along with the adapter view, clicked view,
 * position and id. Because the captured values are fixed at construction, a listener built for one
 * session keeps pointing at that session's handle and view.
 */
package com.server.auditor.ssh.client.ssh.terminal.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.valmenex.terminal.view.TerminalView;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.ssh.terminal.ColorSchemeAdapter;

import terminal.core.lib.session.TerminalSessionHandle;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final ColorSchemeAdapter colorSchemeAdapter;
    public final Connection connection;
    public final TerminalSessionHandle terminalSession;
    public final TerminalTabController controller;
    public final TerminalView terminalView;
    public final Button button;
    public final String name;

    public ItemClickListener(ColorSchemeAdapter colorSchemeAdapter, Connection connection, TerminalSessionHandle terminalSession, TerminalTabController controller, TerminalView terminalView, Button button, String name) {
        this.colorSchemeAdapter = colorSchemeAdapter;
        this.connection = connection;
        this.terminalSession = terminalSession;
        this.controller = controller;
        this.terminalView = terminalView;
        this.button = button;
        this.name = name;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        TerminalTabController.onColorSchemeItemClick(this.colorSchemeAdapter, this.connection, this.terminalSession, this.controller, this.terminalView, this.button, this.name, adapterView, view, position, id);
    }
}
