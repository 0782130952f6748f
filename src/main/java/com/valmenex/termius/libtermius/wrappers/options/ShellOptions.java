package com.valmenex.termius.libtermius.wrappers.options;

import com.valmenex.termius.libtermius.PtyOptions;
import com.valmenex.termius.libtermius.RemoteTerminal;
import com.valmenex.termius.libtermius.SshClient;
import com.valmenex.termius.libtermius.wrappers.ShellSessionTransport;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A shell channel's settings and its two ends: the shell's output goes to the set output stream,
 * the user's input and the terminal size go to the remote terminal once the shell is open.
 */
public class ShellOptions implements SshClient.IShellOptions {
    private final PtyOptions ptyOptions;
    private final SshClient.IAgentOptions agentOptions;
    private final ShellSessionTransport.IOnShellConnectionStateListener listener;
    private volatile RemoteTerminal remoteTerminal;
    private volatile OutputStream outputStream;

    public ShellOptions(PtyOptions ptyOptions, SshClient.IAgentOptions agentOptions,
                        ShellSessionTransport.IOnShellConnectionStateListener listener) {
        this.ptyOptions = ptyOptions;
        this.agentOptions = agentOptions;
        this.listener = listener;
    }

    @Override
    public PtyOptions getPtyOptions() {
        return ptyOptions;
    }

    @Override
    public SshClient.IAgentOptions getAgentOptions() {
        return agentOptions;
    }

    @Override
    public void onOpen(RemoteTerminal terminal) {
        remoteTerminal = terminal;
        listener.onShellConnected();
    }

    @Override
    public void onData(byte[] data) {
        OutputStream stream = outputStream;
        if (stream != null) {
            try {
                stream.write(data);
                stream.flush();
            } catch (IOException e) {
                // the terminal is gone; output is dropped
            }
        }
    }

    @Override
    public void onClose(int exitCode) {
        listener.onShellDisconnected(exitCode);
    }

    public RemoteTerminal getRemoteTerminal() {
        return remoteTerminal;
    }

    public void setOutputStream(OutputStream outputStream) {
        this.outputStream = outputStream;
    }

    public void resizeTerminal(int rows, int cols) {
        if (remoteTerminal != null) {
            try {
                remoteTerminal.resize(cols, rows);
            } catch (IOException e) {
                // the channel closed; its close callback reports it
            }
        }
    }

    public void write(byte[] data) {
        if (remoteTerminal != null) {
            try {
                remoteTerminal.write(data);
            } catch (IOException e) {
                // the channel closed; its close callback reports it
            }
        }
    }
}
