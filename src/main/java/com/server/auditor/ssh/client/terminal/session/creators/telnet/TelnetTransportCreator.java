/*
 * Keeps the TelnetOptions object it was given and passes that same object to a new
 * TelnetSessionTransport on every create(), so all transports from one creator share it.
 */
package com.server.auditor.ssh.client.terminal.session.creators.telnet;

import com.server.auditor.ssh.client.terminal.session.transport.creator.TransportCreator;
import com.valmenex.terminal.transport.telnet.TelnetSessionTransport;
import com.valmenex.termius.libtermius.wrappers.options.TelnetOptions;

import app.terminal.transport.TerminalTransport;

/**
 * Makes a telnet transport with the given telnet options.
 */
public class TelnetTransportCreator extends TransportCreator<TerminalTransport> {
    private final TelnetOptions telnetOptions;

    public TelnetTransportCreator(TelnetOptions telnetOptions) {
        this.telnetOptions = telnetOptions;
    }

    @Override
    public TerminalTransport create() {
        return new TelnetSessionTransport(telnetOptions);
    }
}
