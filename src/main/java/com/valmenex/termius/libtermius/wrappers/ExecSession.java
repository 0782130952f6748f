/*
 * Session for running exec commands over an exec transport, built on BaseSession. The transport
 * reports its state through a listener kept in this class, which forwards each event to
 * BaseSession's notify methods. A failure during connect processing is routed through that same
 * listener, so it reaches BaseSession just as a transport failure would.
 */
package com.valmenex.termius.libtermius.wrappers;

import java.util.List;

import terminal.core.lib.session.base.model.BaseSession;
import terminal.core.lib.session.base.type.SessionType;
import terminal.core.lib.transport.remote.exec.listener.ExecTransportStateListener;
import app.terminal.model.OSType;

public class ExecSession extends BaseSession<ExecSessionTransport> {

    private ExecTransportStateListener mOnExecSessionTransportStateChanged = new ExecTransportStateListener() {
        @Override
        public void onConnected() {
            notifyOnConnect();
        }

        @Override
        public void onDisconnected() {
            notifyOnDisconnect();
        }

        @Override
        public void onFail(int errorCode, int alertCode, String message) {
            notifyFailed(errorCode, alertCode, message);
        }

        @Override
        public void onMetaData() {
            notifyOnMetadataUpdate();
        }
    };

    public ExecSession(ExecSessionTransport transport) {
        super(SessionType.Exec, transport);
        mTransport = transport;
        // The listener field is initialized before this constructor body runs, so the listener
        // registered here is never null.
        mTransport.setOnExecSessionTransportStateChangedListerner(mOnExecSessionTransportStateChanged);
    }

    public List<String> getHistoryCommands() {
        return mTransport.getHistoryCommands();
    }

    public OSType getOSType() {
        return mTransport.getOSType();
    }

    @Override
    protected void onConnectProcessingSuccessful() {

    }

    @Override
    protected void onDisconnectProcessingSuccessful() {

    }

    @Override
    protected void onConnectProcessingFailed(int code, int errorCode, String errorMessage) {
        // code and errorCode become onFail's errorCode and alertCode, in that order.
        mOnExecSessionTransportStateChanged.onFail(code, errorCode, errorMessage);
    }
}
