package com.valmenex.termius.libtermius.wrappers;

import java.util.List;

/**
 * The forwarding sessions of one chain of jump hosts, kept under the id of the session they lead
 * to; all nodes write to the chain's one connection log.
 */
public class HostChainSession {
    private final List<PortForwardingSession> portForwardingSessions;
    private final int sessionId;
    private final ConnectionLogger connectionLogger;

    public HostChainSession(List<PortForwardingSession> portForwardingSessions, int sessionId,
                            ConnectionLogger connectionLogger) {
        this.portForwardingSessions = portForwardingSessions;
        this.sessionId = sessionId;
        this.connectionLogger = connectionLogger;
    }

    public List<PortForwardingSession> getPortForwardingSessions() {
        return portForwardingSessions;
    }

    public int getSessionId() {
        return sessionId;
    }

    public ConnectionLogger getConnectionLogger() {
        return connectionLogger;
    }
}
