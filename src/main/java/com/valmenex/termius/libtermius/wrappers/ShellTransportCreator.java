/*
 * Builds shell transports from settings gathered before creation. The SSH options go to the base
 * creator, and the setters store PTY options, environment variables and the OS-detection and
 * history-parsing flags. create combines these with the base creator's SSH and agent options into
 * a new ShellSessionTransport.
 */
package com.valmenex.termius.libtermius.wrappers;

import com.valmenex.termius.libtermius.PtyOptions;
import com.valmenex.termius.libtermius.wrappers.options.SshOptions;
import com.server.auditor.ssh.client.terminal.session.transport.creator.TransportCreator;
import app.terminal.transport.TerminalTransport;

import java.util.Map;

public class ShellTransportCreator extends TransportCreator<TerminalTransport> {

    private Map<String, String> mEnvVariables;

    private PtyOptions mPtyOptions;

    private boolean mIsCanGetOsType;

    private boolean mIsCanParseHistory;

    /**
     * Creates a new {@link ShellTransportCreator}
     *
     * @param opts ssh connection config
     */
    public ShellTransportCreator(SshOptions opts) {
        super(opts);
    }

    /**
     * Each call builds a new transport from the current field values, so setters must run before
     * create. Unset flags are passed as false; unset PTY options and environment variables are
     * passed as null.
     */
    @Override
    public ShellSessionTransport create() {
        ShellSessionTransport shellSessionTransport = new ShellSessionTransport(mSshOptions, mAgentOptions, mPtyOptions,
                mIsCanGetOsType, mIsCanParseHistory);
        shellSessionTransport.setEnvVariables(mEnvVariables);
        return shellSessionTransport;
    }

    public void setCanGetOsType(boolean isCanGetOsType) {
        this.mIsCanGetOsType = isCanGetOsType;
    }

    public void setCanParseHistory(boolean isCanParseHistory) {
        this.mIsCanParseHistory = isCanParseHistory;
    }

    public void setEnvVariables(Map<String, String> envVariables) {
        this.mEnvVariables = envVariables;
    }

    public void setPtyOptions(PtyOptions mPtyOptions) {
        this.mPtyOptions = mPtyOptions;
    }
}
