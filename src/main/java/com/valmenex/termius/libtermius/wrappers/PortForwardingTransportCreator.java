/*
 * Pairs one IPFRule with the SSH options inherited from TransportCreator and builds port
 * forwarding transports from them, setting the rule before returning each transport.
 */
package com.valmenex.termius.libtermius.wrappers;

import com.valmenex.terminal.transport.ssh.portforwarding.IPFRule;
import com.valmenex.termius.libtermius.wrappers.options.SshOptions;
import com.server.auditor.ssh.client.terminal.session.transport.creator.TransportCreator;

public final class PortForwardingTransportCreator extends TransportCreator<PortForwardingSessionTransport> {

    private IPFRule portForwardingRule;

    public PortForwardingTransportCreator(SshOptions sshOptions, IPFRule rule) {
        super(sshOptions);

        portForwardingRule = rule;
    }

    @Override
    public PortForwardingSessionTransport create() {
        // Each call returns a new transport with its own client, and every such transport is given
        // the same options and rule references.
        PortForwardingSessionTransport transport = new PortForwardingSessionTransport(mSshOptions);
        transport.setPortForwardingRule(portForwardingRule);
        return transport;
    }
}
