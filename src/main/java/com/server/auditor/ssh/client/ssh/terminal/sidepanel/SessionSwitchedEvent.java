/*
 * Carries the id and connection of the session the terminal screen now shows; both are fixed at
 * construction and only read back through the getters.
 */
package com.server.auditor.ssh.client.ssh.terminal.sidepanel;

import com.server.auditor.ssh.client.models.connections.Connection;

/**
 * Posted when the terminal screen shows another session.
 */
public class SessionSwitchedEvent {
    private final int sessionId;
    private final Connection connection;

    public SessionSwitchedEvent(int sessionId, Connection connection) {
        this.sessionId = sessionId;
        this.connection = connection;
    }

    public int getSessionId() {
        return sessionId;
    }

    public Connection getConnection() {
        return connection;
    }
}
