package com.server.auditor.ssh.client.terminal.session.creators.mosh;

import com.server.auditor.ssh.client.terminal.session.transport.creator.TransportCreator;

import app.terminal.session.AndroidTransport;
import app.terminal.transport.TerminalTransport;
import terminal.core.lib.transport.common.types.TransportType;

/**
 * Makes the placeholder transport of the terminal shown while mosh-server is being started.
 */
public class MoshExecTransportCreator extends TransportCreator<TerminalTransport> {
    @Override
    public TerminalTransport create() {
        return new AndroidTransport(TransportType.MOSH);
    }
}
