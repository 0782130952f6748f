/*
 * Wraps a port-forwarding transport as a background session. The constructor passes the transport
 * to the base class and registers a listener on it, so the transport's connect, disconnect and
 * failure events are relayed as this session's own notifications. Connect-processing failures are
 * reported the same way as transport failures, and the two success hooks do nothing.
 */
package com.valmenex.termius.libtermius.wrappers;

import androidx.annotation.NonNull;

import terminal.core.lib.session.base.model.BaseSession;
import terminal.core.lib.session.base.type.SessionType;
import app.terminal.transport.Transport;

public final class PortForwardingSession extends BaseSession<PortForwardingSessionTransport> {

    /**
     * Held in a field so that one listener instance is registered in the constructor; each
     * callback passes its arguments unchanged to the matching base-class notifier.
     */
    private final Transport.StateListener onPfSessionTransportChanged = new Transport.StateListener() {
        @Override
        public void onConnected() {
            notifyOnConnect();
        }

        @Override
        public void onDisconnected() {
            notifyOnDisconnect();
        }

        @Override
        public void onFail(int error, int code, @NonNull String message) {
            notifyFailed(error, code, message);
        }
    };

    public PortForwardingSession(PortForwardingSessionTransport transport) {
        super(SessionType.Background, transport);
        transport.setOnSessionTransportStateChanged(onPfSessionTransportChanged);
    }

    @Override
    protected void onConnectProcessingFailed(int errorCode, int sshErrorCode, String message) {
        notifyFailed(errorCode, sshErrorCode, message);
    }

    @Override
    protected void onConnectProcessingSuccessful() {

    }

    @Override
    protected void onDisconnectProcessingSuccessful() {

    }
}
