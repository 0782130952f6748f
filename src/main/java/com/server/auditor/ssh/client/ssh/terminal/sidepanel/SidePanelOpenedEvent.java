package com.server.auditor.ssh.client.ssh.terminal.sidepanel;

import com.server.auditor.ssh.client.models.connections.Connection;

/**
 * Posted when the side panel opens over a session.
 */
public class SidePanelOpenedEvent {
    public final Integer sessionId;
    public final Connection connection;

    public SidePanelOpenedEvent(Integer sessionId, Connection connection) {
        this.sessionId = sessionId;
        this.connection = connection;
    }
}
