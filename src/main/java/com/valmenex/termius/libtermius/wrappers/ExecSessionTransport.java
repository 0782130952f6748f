/*
 * Adapts an SSH client to the Transport interface for a session that runs one exec command. The
 * constructor builds the client and queues that single command. It also registers listeners so
 * that the client's connect, disconnect and failure events reach this transport's notify methods.
 * An exec result starts a metadata request, and when that request completes the transport reports
 * onMetaData. Lifecycle calls and queries go straight to the client, and state events go to one
 * optional listener that is set after construction.
 */
package com.valmenex.termius.libtermius.wrappers;

import terminal.core.lib.session.base.type.SessionType;
import app.terminal.transport.Transport;
import terminal.core.lib.transport.remote.exec.listener.ExecTransportStateListener;
import app.terminal.model.OSType;
import com.valmenex.terminal.transport.ssh.listeners.OnClientStateChangedListener;
import com.valmenex.termius.libtermius.wrappers.arch.ExecCommand;
import com.valmenex.termius.libtermius.wrappers.options.SshOptions;

import java.util.ArrayList;
import java.util.List;

public class ExecSessionTransport extends Transport {
    private ExecTransportStateListener mOnExecSessionTransportStateChanged;
    private LibTermiusSshClient mExecClient;
    /**
     * Relays client state changes: connect and disconnect go to the overridden notify methods
     * below, and failures go unchanged to the base class notifyOnFail.
     */
    private OnClientStateChangedListener mOnClientStateChanged = new OnClientStateChangedListener() {
        @Override
        public void onConnected() {
            notifyOnConnected();
        }

        @Override
        public void onDisconnected() {
            notifyOnDisconnected();
        }

        @Override
        public void onFailed(int type, int code, String message) {
            notifyOnFail(type, code, message);
        }
    };

    public ExecSessionTransport(
            SshOptions sshOptions,
            ExecCommand command
    ) {
        super(SessionType.Exec);
        mExecClient = new LibTermiusSshClient(sshOptions);
        // Exec results go to handleMetaDataRequest. The client checks this listener for null when
        // a result arrives, so it must be set before connect or the queued command's result is
        // dropped.
        mExecClient.setOnExecCommandResultListener(this::handleMetaDataRequest);
        List<ExecCommand> execCommandList = new ArrayList<>();
        execCommandList.add(command);
        mExecClient.setExecCommandsQueue(execCommandList);
        mExecClient.setOnClientStateChangedListener(mOnClientStateChanged);
    }

    /**
     * The message is never read. Any result, including the null the client sends when its queue
     * runs out, starts a metadata request.
     */
    private boolean handleMetaDataRequest(String message) {
        obtainMetaData();
        return true;
    }

    private void notifyMetaData() {
        notifyOnMetaData();
    }

    /**
     * Only registers notifyMetaData as the client's finish listener. onMetaData fires when the
     * client next reports a finished exec run, not during this call.
     */
    private void obtainMetaData() {
        timber.log.Timber.d("obtainMetaData() called");
        mExecClient.requestMetaData(this::notifyMetaData);
    }

    @Override
    public void connect() throws Exception {
        mExecClient.connect();
    }

    @Override
    public void disconnect() throws Exception {
        // Disconnecting is done with forceClose, the same forced close the client uses after a
        // closing exec command.
        mExecClient.forceClose();
    }

    @Override
    public void dispose() {
        mExecClient.dispose();
    }

    public List<String> getHistoryCommands() {
        return mExecClient.getHistoryCommands();
    }

    @Override
    public ConnectionLogger getLogger() {
        return mExecClient.getLogger();
    }

    public OSType getOSType() {
        return mExecClient.getOSType();
    }

    @Override
    public boolean isConnected() {
        return mExecClient.isConnected();
    }

    @Override
    protected void notifyOnConnected() {
        // The listener is optional; while none is set, every state event is silently dropped.
        if (mOnExecSessionTransportStateChanged != null) {
            mOnExecSessionTransportStateChanged.onConnected();
        }
    }

    @Override
    protected void notifyOnDisconnected() {
        if (mOnExecSessionTransportStateChanged != null) {
            mOnExecSessionTransportStateChanged.onDisconnected();
        }
    }

    protected void notifyOnMetaData() {
        if (mOnExecSessionTransportStateChanged != null) {
            mOnExecSessionTransportStateChanged.onMetaData();
        }
    }

    public void setOnExecSessionTransportStateChangedListerner(ExecTransportStateListener listerner) {
        this.mOnExecSessionTransportStateChanged = listerner;
    }
}
