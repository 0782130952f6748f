/*
 * Wraps LibTermiusSshClient as an SSH TerminalTransport. The constructor builds the client, gives
 * it shell options whose listener routes shell-connected events into mClientStateChanged, and
 * queues the exec commands chosen by the two flags. The same listener object is also registered as
 * the client's state listener, so connect, disconnect and failure events reach the base class's
 * notify methods. The remaining overrides delegate to the client; isConnected and onConnected both
 * treat a missing remote terminal as "not ready yet".
 */
package com.valmenex.termius.libtermius.wrappers;

import com.valmenex.terminal.transport.ssh.listeners.OnClientStateChangedListener;
import com.valmenex.terminal.utils.log.ErrorLogger;
import com.valmenex.termius.libtermius.PtyOptions;
import com.valmenex.termius.libtermius.SshClient;
import com.valmenex.termius.libtermius.wrappers.arch.CliDetectExecCommand;
import com.valmenex.termius.libtermius.wrappers.arch.ExecCommand;
import com.valmenex.termius.libtermius.wrappers.arch.FetchHistoryExecCommand;
import com.valmenex.termius.libtermius.wrappers.arch.OsDetectExecCommand;
import com.valmenex.termius.libtermius.wrappers.options.ShellOptions;
import com.valmenex.termius.libtermius.wrappers.options.SshOptions;
import com.server.auditor.ssh.client.credentials.session.SnippetExecutionResult;
import app.terminal.model.OSType;
import terminal.core.lib.transport.common.types.TransportType;
import terminal.core.lib.transport.common.types.EmulationType;
import app.terminal.transport.TerminalTransport;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShellSessionTransport extends TerminalTransport {

    /**
     * Chooses between two startup paths. Without shell options or a remote terminal, the client
     * fetches metadata and only notifyOnMetadata is called. Otherwise queued exec commands are
     * started when the client allows several channels, and then connected is reported.
     */
    private OnClientStateChangedListener mClientStateChanged = new OnClientStateChangedListener() {

        @Override
        public void onConnected() {
            ShellOptions shellOptions = mShellClient.getShellOptions();
            if (shellOptions == null || shellOptions.getRemoteTerminal() == null) {
                mShellClient.requestMetaData(() -> notifyOnMetadata());
            } else {
                if (mShellClient.canRunMultipleChannels()) {
                    mShellClient.runExecCommands();
                }
                notifyOnConnected();
            }
        }

        @Override
        public void onDisconnected() {
            notifyOnDisconnected();
        }

        @Override
        public void onFailed(int errorType, int errorId, String info) {
            notifyOnFail(errorType, errorId, info);
        }
    };

    private LibTermiusSshClient mShellClient;

    public ShellSessionTransport(SshOptions sshOptions, SshClient.IAgentOptions agentOptions,
                                 PtyOptions ptyOptions,
                                 boolean isCanGetOsType, boolean isCanParseHistory) {
        super(TransportType.SSH);
        mShellClient = new LibTermiusSshClient(sshOptions);
        // Shell connection is folded into the same onConnected path as client state changes, so
        // both sources follow one readiness check.
        mShellClient.setShellOptions(new ShellOptions(ptyOptions, agentOptions, new IOnShellConnectionStateListener() {
            @Override
            public void onShellConnected() {
                mClientStateChanged.onConnected();
            }

            @Override
            public void onShellDisconnected(int exitCode) {
                // The exit code is stored only when a SnippetExecutionResult was registered for
                // this session id; allocateNewSessionIdAndConnect registers one when the
                // connection has a startup snippet.
                int sessionId = sshOptions.getSessionId();
                SnippetExecutionResult result = SessionManager.getInstance().getSnippetExecutionResult(sessionId);
                if (result != null) {
                    result.setExitCode(exitCode);
                }
            }
        }));

        // Queue order matters. With both flags set it is OS detection, then CLI detection, then
        // history fetch; with neither set the queue is empty.
        List<ExecCommand> executionQueue = new ArrayList<>();
        if (isCanGetOsType) {
            executionQueue.add(new OsDetectExecCommand());
        }

        if (isCanParseHistory) {
            executionQueue.add(new CliDetectExecCommand());
            executionQueue.add(new FetchHistoryExecCommand());
        }

        mShellClient.setExecCommandsQueue(executionQueue);
        mShellClient.setOnClientStateChangedListener(mClientStateChanged);
    }

    @Override
    public void connect() throws Exception {
        mShellClient.connect();
    }

    @Override
    public void disconnect() throws Exception {
        mShellClient.forceClose();
    }

    @Override
    public void dispose() {
        mShellClient.dispose();
    }

    @Override
    public List<String> getHistoryCommands() {
        return mShellClient.getHistoryCommands();
    }

    @Override
    public ConnectionLogger getLogger() {
        return mShellClient.getLogger();
    }

    @Override
    public OSType getOSType() {
        return mShellClient.getOSType();
    }

    /**
     * A live client is not enough: without a remote terminal in the shell options this still
     * reports false, matching the metadata branch of onConnected.
     */
    @Override
    public boolean isConnected() {
        boolean isOptionsInicialized = mShellClient.getShellOptions() != null
                && mShellClient.getShellOptions().getRemoteTerminal() != null;
        return mShellClient.isConnected() && isOptionsInicialized;
    }

    @Override
    protected void notifyOnConnected() {
        super.notifyOnConnected();
    }

    @Override
    protected void onTerminalSessionTypeUpdate(EmulationType sessionType) {
        // do nothing there
    }

    /**
     * Only rows and columns reach the client, in rows-first order; the millimetre sizes are not
     * used. Any exception is logged and reported as a failed resize by returning false.
     */
    @Override
    protected boolean resizeImpl(int columns, int rows, int widthMm, int heightMm) {
        try {
            mShellClient.resizeTerminal(rows, columns);
            return true;
        } catch (Exception e) {
            ErrorLogger.instance.logException(e);
            return false;
        }
    }

    public void setEnvVariables(Map<String, String> envVars) {
        mShellClient.setEnvVariables(envVars);
    }

    @Override
    public void setLogger(ConnectionLogger mLogger) {
        mShellClient.setLogger(mLogger);
    }

    @Override
    public void setOutputStream(OutputStream outputStream) {
        // Relies on the shell options set in the constructor being present on the client.
        mShellClient.getShellOptions().setOutputStream(outputStream);
    }

    @Override
    public void write(byte[] data) {
        mShellClient.write(data);
    }

    public interface IOnShellConnectionStateListener {
        void onShellConnected();
        void onShellDisconnected(int exitCode);
    }
}
