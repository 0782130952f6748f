/*
 * Holds the host, port and key given at construction and builds a new MoshClientTransport from
 * them on each create(). Port and key stay strings and are passed on unchanged.
 */
package com.server.auditor.ssh.client.terminal.session.creators.mosh;

import com.server.auditor.ssh.client.terminal.session.transport.creator.TransportCreator;
import com.valmenex.terminal.transport.mosh.MoshClientTransport;

import app.terminal.transport.TerminalTransport;

/**
 * Makes the mosh client transport for the port and key that mosh-server answered with.
 */
public class MoshTransportCreator extends TransportCreator<TerminalTransport> {
    private final String host;
    private final String port;
    private final String key;

    public MoshTransportCreator(String host, String port, String key) {
        this.host = host;
        this.port = port;
        this.key = key;
    }

    @Override
    public TerminalTransport create() {
        return new MoshClientTransport(host, port, key);
    }
}
