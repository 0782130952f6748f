package com.server.auditor.ssh.client.credentials;

import terminal.core.lib.session.base.model.BaseSession;

/**
 * Told how a session that was asked for ends up: connected, failed to connect (with the reason
 * code or the session id) or disconnected later.
 */
public interface SessionCallback {
    void onSessionConnected(BaseSession session);

    void onSessionConnectFailed(int reason);

    void onSessionDisconnected(BaseSession session);
}
