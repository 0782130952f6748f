package com.server.auditor.ssh.client.credentials.session;

import com.server.auditor.ssh.client.models.ActiveConnection;

import terminal.core.lib.session.TerminalSessionHandle;

/**
 * What the session storage keeps under a terminal session id: the connection, from the moment
 * the id is allocated, and the terminal session once it is created.
 */
public class TerminalConnectionHolder {
    private ActiveConnection activeConnection;
    private TerminalSessionHandle terminalSession;

    public ActiveConnection getActiveConnection() {
        return activeConnection;
    }

    public void setActiveConnection(ActiveConnection activeConnection) {
        this.activeConnection = activeConnection;
    }

    public TerminalSessionHandle getTerminalSession() {
        return terminalSession;
    }

    public void setTerminalSession(TerminalSessionHandle terminalSession) {
        this.terminalSession = terminalSession;
    }
}
