/*
 * Extends the base SSH client with the state one connection needs: optional shell, port forwarding
 * and SFTP options, an exec command queue, and the CLI type, OS type, history and logger. When the
 * connection comes up, onConnected opens the configured channels. Exec commands run only when no
 * other channel is configured, one after another, each started from the previous command's output
 * callback. SFTP operations forward to the Sftp handle stored by onSftpReady; before that they do
 * nothing, never calling their callback, or return null.
 */
package com.valmenex.termius.libtermius.wrappers;

import app.terminal.model.OSType;
import com.valmenex.terminal.transport.ssh.cli.types.CliType;
import com.valmenex.terminal.transport.ssh.listeners.OnClientStateChangedListener;
import com.valmenex.terminal.transport.ssh.exec.OnExecCommandFinished;
import com.valmenex.terminal.transport.ssh.exec.OnExecCommandResultListener;
import com.valmenex.termius.libtermius.SshClient;
import com.valmenex.termius.libtermius.sftp.IFileStreamController;
import com.valmenex.termius.libtermius.sftp.IGeneralCallback;
import com.valmenex.termius.libtermius.sftp.IListDirCallback;
import com.valmenex.termius.libtermius.sftp.IReadFileCallback;
import com.valmenex.termius.libtermius.sftp.IReadLinkCallback;
import com.valmenex.termius.libtermius.sftp.IStatCallback;
import com.valmenex.termius.libtermius.sftp.IWriteFileCallback;
import com.valmenex.termius.libtermius.sftp.Sftp;
import com.valmenex.termius.libtermius.wrappers.arch.ExecCommand;
import com.valmenex.termius.libtermius.wrappers.options.ExecOptions;
import com.valmenex.termius.libtermius.wrappers.options.PortForwardingOptions;
import com.valmenex.termius.libtermius.wrappers.options.SftpOptions;
import com.valmenex.termius.libtermius.wrappers.options.ShellOptions;
import com.valmenex.termius.libtermius.wrappers.options.SshOptions;
import com.valmenex.termius.libtermius.wrappers.sftp.OnSftpStateChanged;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

public class LibTermiusSshClient extends SshClient {
    private SshOptions mSshOptions;
    private ShellOptions mShellOptions;
    private PortForwardingOptions mPortForwardingOptions;
    private SftpOptions mSftpOptions;
    private List<String> mHistoryCommands = new ArrayList<>();
    private Map<String, String> mEnvVariables;
    private CliType mCliType = CliType.unknown;
    private OSType mOSType = OSType.Unknown;
    private ConnectionLogger connectionLogger = new ConnectionLogger();

    private Sftp mSftp;
    private OnSftpStateChanged mOnSftpStateChanged = null;
    private OnExecCommandResultListener mOnExecCommandResultListener = null;
    private OnExecCommandFinished mOnExecCommandFinished;

    /**
     * Each entry is removed by poll as it is started, and setExecCommandsQueue replaces the whole
     * contents.
     */
    private LinkedBlockingQueue<ExecCommand> mExecCommandsQueue = new LinkedBlockingQueue<>();

    /**
     * This is an octal literal: 511 in decimal, meaning read, write and execute for owner, group
     * and others. It is used for every directory this client creates over SFTP.
     */
    private final int DIRECTORY_PERMISSIONS = 0777;

    public LibTermiusSshClient(SshOptions sshOptions) {
        this.mSshOptions = sshOptions;
        // Registers this client with the options as their listener, so the options object holds a
        // reference back to this client.
        sshOptions.setOptionsListener(this);
    }

    public boolean canRunMultipleChannels() {
        return mSshOptions.getCanUseMultipleChannels();
    }

    public void changeMode(String path, int mode, IGeneralCallback callback) {
        if (mSftp != null) {
            mSftp.chmod(path, mode, callback);
        }
    }

    public void connect() {
        connect(mSshOptions);
    }

    public void forceClose() {
        // Every forced close, including the ones that end exec commands, passes the same fixed
        // code 1 to close.
        close(1);
    }

    public CliType getCliType() {
        return mCliType;
    }

    public List<String> getHistoryCommands() {
        return mHistoryCommands;
    }

    public ConnectionLogger getLogger() {
        return connectionLogger;
    }

    public OSType getOSType() {
        return mOSType;
    }

    public PortForwardingOptions getPortForwardingOptions() {
        return mPortForwardingOptions;
    }

    public IFileStreamController getSftpFileReader(String path, IReadFileCallback callback) {
        return mSftp != null ? mSftp.getFileReader(path, callback) : null;
    }

    public IFileStreamController getSftpFileWriter(String path, int mode, IWriteFileCallback callback) {
        return mSftp != null ? mSftp.getFileWriter(path, mode, callback) : null;
    }

    public SftpOptions getSftpOptions() {
        return mSftpOptions;
    }

    public ShellOptions getShellOptions() {
        return mShellOptions;
    }

    public void initSftpOptions() {
        mSftpOptions = new SftpOptions(this);
    }

    public boolean isConnected() {
        return mSshOptions.isConnected();
    }

    public void listPath(String path, IListDirCallback callback) {
        if (mSftp != null) {
            mSftp.listDir(path, callback);
        }
    }

    public void makeSftpDirectory(String path, IGeneralCallback callback) {
        timber.log.Timber.d("--- makeSftpDirectory path %s", path);
        if (mSftp != null) {
            mSftp.makeDir(path, DIRECTORY_PERMISSIONS, callback);
        }
    }

    /**
     * Shell takes precedence over port forwarding, SFTP opens alongside either one, and the exec
     * queue starts only when none of the three is configured. Example: with shell and SFTP options
     * set, both open and the queue is left untouched. With only a queued command, that command is
     * polled and run.
     */
    public void onConnected() {
        if (mShellOptions != null) {
            shell(mShellOptions);
        } else if (mPortForwardingOptions != null) {
            portForwarding(mPortForwardingOptions.getRuleType(), mPortForwardingOptions);
        }

        if (mSftpOptions != null) {
            sftp(mSftpOptions);
        }

        if (mShellOptions == null && mPortForwardingOptions == null && mSftpOptions == null &&
                mExecCommandsQueue.size() > 0) {
            runExecCommand(mExecCommandsQueue.poll());
        }
    }

    public void onDisconnected() {
        // The SFTP handle is disposed before the client itself.
        if (mSftp != null) {
            mSftp.dispose();
        }

        dispose();
    }

    /**
     * Handled as an SFTP failure: the listener gets only onFailed, while the code, state and
     * message are logged and not passed on.
     */
    public void onError(int code, int state, String message) {
        timber.log.Timber.d("---> Sftp. onError type: %s, code: %s, message: %s", code, state, message);
        if (mOnSftpStateChanged != null) {
            mOnSftpStateChanged.onFailed();
        }
    }

    /**
     * Storing the handle here is what makes every SFTP method in this class act. The listener is
     * told afterwards, so any calls it makes find the handle already set.
     */
    public void onSftpReady(Sftp sftp) {
        mSftp = sftp;
        if (mOnSftpStateChanged != null) {
            mOnSftpStateChanged.onReady();
        }
    }

    public void removeFileOrDirectory(boolean isDir, String path, IGeneralCallback callback) {
        timber.log.Timber.d("--- removeFileOrDirectory path %s isDir: %s", path, isDir);
        if (mSftp != null) {
            if (isDir) {
                mSftp.removeDir(path, callback);
            } else {
                mSftp.removeFile(path, callback);
            }
        }
    }

    public void rename(String oldPath, String newPath, IGeneralCallback callback) {
        if (mSftp != null) {
            mSftp.rename(oldPath, newPath, callback);
        }
    }

    /**
     * Only stores the listener. It is called the next time an exec run finishes, either when a
     * closing command produces output or when the queue runs out.
     */
    public void requestMetaData(OnExecCommandFinished listener) {
        mOnExecCommandFinished = listener;
    }

    public void requestRealPath(String path, IReadLinkCallback callback) {
        timber.log.Timber.d("--- requestSftpHomePath");
        if (mSftp != null) {
            mSftp.realPath(path, callback);
        } else {
            timber.log.Timber.d("------ error requestSftpHomePath: SFTP is not ready");
        }
    }

    public void requestStat(String initDir, IStatCallback callback) {
        timber.log.Timber.d("--- mSftp RequestStat for path: %s", initDir);
        if (mSftp != null) {
            mSftp.stat(initDir, callback);
        }
    }

    public void resizeTerminal(int row, int col) {
        // This is a no-op unless shell options are set.
        if (mShellOptions != null) {
            mShellOptions.resizeTerminal(row, col);
        }
    }

    /**
     * Drives the exec chain. A null command, or one with null text, marks the end: the finish
     * listener is told first, then the result listener receives null. Otherwise the command runs,
     * and its output callback decides what comes next.
     */
    private void runExecCommand(ExecCommand command) {
        if (command != null) {
            // The client is attached even to a command with no text, before the null-text check.
            command.setLibTermiusSshClient(this);
        }

        if (command != null && command.getCommand() != null) {
            // Captured once, so the error and output callbacks both use the same value.
            final boolean shouldCloseAfterExecute = command.closeAfterExecute();
            ExecOptions execOptions = new ExecOptions(command.getCommand(), command.getShortName());
            execOptions.setExecDataChanged(new OnExecDataChanged() {
                @Override
                public void onError(int code, int state, String message) {
                    timber.log.Timber.d("onError: %s", message);
                    // An error does not advance the queue. The connection is closed only for a
                    // command marked to close after execution.
                    command.onError(code, state, message);
                    if (shouldCloseAfterExecute) {
                        forceClose();
                    }
                }

                @Override
                public void onExecData(int streamType, char[] output) {
                    // Runs on every output callback. If the response is rejected and an
                    // alternative exists, the alternative runs and the queue is left as is.
                    // Otherwise a non-closing command starts the next queued one, and a closing
                    // command reports finish and closes. Example: with queue [A, B], A not closing
                    // and B closing, A's output polls B, and B's output fires onFinished and then
                    // forceClose. If A were last, poll would return null and the null branch would
                    // end the chain.
                    if (!command.onResponse(streamType, String.copyValueOf(output)) &&
                            command.getAlternativeExecCommand() != null) {
                        runExecCommand(command.getAlternativeExecCommand());
                    } else if (!shouldCloseAfterExecute) {
                        runExecCommand(mExecCommandsQueue.poll());
                    } else {
                        if (mOnExecCommandFinished != null) {
                            mOnExecCommandFinished.onFinished();
                        }
                        forceClose();
                    }
                }
            });
            exec(execOptions);
        } else {
            if (mOnExecCommandFinished != null) {
                mOnExecCommandFinished.onFinished();
            }

            if (mOnExecCommandResultListener != null) {
                mOnExecCommandResultListener.onResult(null);
            }
        }
    }

    /**
     * Starts the chain with the head of the queue. On an empty queue this goes straight to the
     * end-of-queue notifications.
     */
    public void runExecCommands() {
        runExecCommand(mExecCommandsQueue.poll());
    }

    public void setCliType(CliType type) {
        mCliType = type;
    }

    public void setEnvVariables(Map<String, String> envVariables) {
        this.mEnvVariables = envVariables;
    }

    /**
     * Replaces any pending commands and keeps list order. LinkedBlockingQueue rejects null, so a
     * null entry throws NullPointerException.
     */
    public void setExecCommandsQueue(List<ExecCommand> commandsQueue) {
        mExecCommandsQueue.clear();
        for (ExecCommand command : commandsQueue) {
            mExecCommandsQueue.offer(command);
        }
    }

    public void setLogger(ConnectionLogger logger) {
        connectionLogger = logger;
    }

    public void setOSType(OSType osType) {
        mOSType = osType;
    }

    public void setOnClientStateChangedListener(OnClientStateChangedListener listener) {
        // The listener is stored on the SSH options, not in this client.
        mSshOptions.setOnClientStateChangedListener(listener);
    }

    public void setOnExecCommandResultListener(OnExecCommandResultListener listener) {
        mOnExecCommandResultListener = listener;
    }

    public void setOnSftpStateChanged(OnSftpStateChanged sftpListener) {
        this.mOnSftpStateChanged = sftpListener;
    }

    public void setPortForwardingOptions(PortForwardingOptions portForwardingOptions) {
        this.mPortForwardingOptions = portForwardingOptions;
    }

    public void setShellOptions(ShellOptions shellOptions) {
        this.mShellOptions = shellOptions;
    }

    /**
     * Copies the given list into the same list instance that getHistoryCommands returns, so lists
     * already obtained from that getter show the new contents.
     */
    public void updateHistoryCommands(List<String> historyCommands) {
        mHistoryCommands.clear();
        mHistoryCommands.addAll(historyCommands);
    }

    public void write(byte[] output) {
        // Writes go to the shell only; without shell options the bytes are dropped.
        if (mShellOptions != null) {
            mShellOptions.write(output);
        }
    }
}
