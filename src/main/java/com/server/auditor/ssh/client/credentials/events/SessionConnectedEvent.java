/*
 * Carries the session type, its connection, the terminal session handle and a separate numeric
 * connection id, all fixed at construction.
 */
package com.server.auditor.ssh.client.credentials.events;

import com.server.auditor.ssh.client.models.connections.Connection;

import terminal.core.lib.session.TerminalSessionHandle;
import terminal.core.lib.session.base.type.SessionType;

/**
 * Posted on the event bus when a session has connected.
 */
public class SessionConnectedEvent {
    public final SessionType sessionType;
    public final Connection connection;
    public final TerminalSessionHandle session;
    /**
     * A long, unlike the int session id of the disconnect event.
     */
    public final long connectionId;

    public SessionConnectedEvent(SessionType sessionType, Connection connection, TerminalSessionHandle session,
                                 long connectionId) {
        this.sessionType = sessionType;
        this.connection = connection;
        this.session = session;
        this.connectionId = connectionId;
    }
}
