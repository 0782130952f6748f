package com.server.auditor.ssh.client.callbacks;

/**
 * Told the id under which a started terminal session was entered in the session list.
 */
public interface HistoryPositionCallback {
    void onSessionAllocated(int sessionId);
}
