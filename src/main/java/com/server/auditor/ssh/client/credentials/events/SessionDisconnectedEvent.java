package com.server.auditor.ssh.client.credentials.events;

import terminal.core.lib.session.base.type.SessionType;

/**
 * Posted on the event bus when a session has closed or failed to connect.
 */
public class SessionDisconnectedEvent {
    public final SessionType sessionType;
    public final int sessionId;

    public SessionDisconnectedEvent(SessionType sessionType, int sessionId) {
        this.sessionType = sessionType;
        this.sessionId = sessionId;
    }
}
