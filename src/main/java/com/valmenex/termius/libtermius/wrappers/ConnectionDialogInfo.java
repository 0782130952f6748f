package com.valmenex.termius.libtermius.wrappers;

import android.os.ResultReceiver;

import com.server.auditor.ssh.client.models.connections.Connection;
import com.valmenex.terminal.transport.ssh.HostAppModel;

/**
 * What the connection dialog shows and where its answers go: the connection and session, the
 * chain host being connected, the requested action and message, and the receiver of the results.
 */
public class ConnectionDialogInfo {
    public final Connection connection;
    public final int sessionId;
    public final HostAppModel chainingHost;
    public final String action;
    public final String message;
    public final boolean isTerminalSession;
    public final boolean isNested;
    public final ResultReceiver resultReceiver;

    public ConnectionDialogInfo(Connection connection, int sessionId, HostAppModel chainingHost, String action,
                                String message, boolean isTerminalSession, boolean isNested,
                                ResultReceiver resultReceiver) {
        this.connection = connection;
        this.sessionId = sessionId;
        this.chainingHost = chainingHost;
        this.action = action;
        this.message = message;
        this.isTerminalSession = isTerminalSession;
        this.isNested = isNested;
        this.resultReceiver = resultReceiver;
    }

    @Override
    public String toString() {
        return "ConnectionDialogInfo{action=" + action + ", sessionId=" + sessionId + ", isTerminalSession="
                + isTerminalSession + ", isNested=" + isNested + ", connection=" + connection + "}";
    }
}
