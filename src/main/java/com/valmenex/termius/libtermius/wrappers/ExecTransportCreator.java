/*
 * Builds exec-session transports. Each create call makes a new ExecSessionTransport, and with it a
 * new SSH client, from the base creator's SSH options and the single command given here, which
 * every created transport shares.
 */
package com.valmenex.termius.libtermius.wrappers;

import com.valmenex.termius.libtermius.wrappers.arch.ExecCommand;
import com.valmenex.termius.libtermius.wrappers.options.SshOptions;
import com.server.auditor.ssh.client.terminal.session.transport.creator.TransportCreator;

public class ExecTransportCreator extends TransportCreator<ExecSessionTransport> {
    private ExecCommand mCommand;

    public ExecTransportCreator(ExecCommand command, SshOptions sshOptions) {
        super(sshOptions);
        this.mCommand = command;
    }

    @Override
    public ExecSessionTransport create() {
        return new ExecSessionTransport(mSshOptions, mCommand);
    }
}
