/*
 * Describes one forwarding rule to the SSH client and records the forwarding the client reports
 * once the rule is running. The three factories are the only way to build an instance, so each
 * rule type gets a consistent set of fields. The rule's addresses and ports never change after
 * construction. Only the running forwarding is set later, through onConnect.
 */
package com.valmenex.termius.libtermius.wrappers.options;

import com.valmenex.termius.libtermius.PortForwarding;
import com.valmenex.termius.libtermius.SshClient;
import com.valmenex.termius.libtermius.wrappers.PortForwardingSessionTransport;

/**
 * One port-forwarding rule for the SSH client: local (listen here, connect from the server to
 * host:remotePort), remote (listen on the server's remotePort, connect from here to host:localPort)
 * or dynamic (a SOCKS proxy on localPort). The listener hears when the rule is running.
 */
public class PortForwardingOptions implements SshClient.IPortForwardingOptions {
    private final int ruleType;
    private final String boundAddress;
    private final String host;
    private final int localPort;
    private final int remotePort;
    private final PortForwardingSessionTransport.IOnPortForwardingConnected listener;
    /**
     * Null until onConnect. It is volatile, so a thread other than the one calling onConnect still
     * sees the stored forwarding.
     */
    private volatile PortForwarding portForwarding;

    /**
     * The constructor is private, so ruleType is always one of the three SshClient forwarding
     * constants.
     */
    private PortForwardingOptions(int ruleType, String boundAddress, String host, int localPort, int remotePort,
                                  PortForwardingSessionTransport.IOnPortForwardingConnected listener) {
        this.ruleType = ruleType;
        this.boundAddress = boundAddress;
        this.host = host;
        this.localPort = localPort;
        this.remotePort = remotePort;
        this.listener = listener;
    }

    public static PortForwardingOptions createLocalPortForwarding(String boundAddress, String host, int localPort,
            int remotePort, PortForwardingSessionTransport.IOnPortForwardingConnected listener) {
        return new PortForwardingOptions(SshClient.PORT_FORWARDING_LOCAL, boundAddress, host, localPort, remotePort, listener);
    }

    public static PortForwardingOptions createRemotePortForwarding(String boundAddress, String host, int localPort,
            int remotePort, PortForwardingSessionTransport.IOnPortForwardingConnected listener) {
        return new PortForwardingOptions(SshClient.PORT_FORWARDING_REMOTE, boundAddress, host, localPort, remotePort, listener);
    }

    public static PortForwardingOptions createDynamicPortForwarding(String boundAddress, int localPort,
            PortForwardingSessionTransport.IOnPortForwardingConnected listener) {
        // A dynamic rule has no target, so host is null and remotePort is 0.
        return new PortForwardingOptions(SshClient.PORT_FORWARDING_DYNAMIC, boundAddress, null, localPort, 0, listener);
    }

    public int getRuleType() {
        return ruleType;
    }

    public PortForwarding getPortForwarding() {
        return portForwarding;
    }

    @Override
    public String getBoundAddress() {
        return boundAddress;
    }

    @Override
    public String getHost() {
        return host;
    }

    @Override
    public int getLocalPort() {
        return localPort;
    }

    @Override
    public int getRemotePort() {
        return remotePort;
    }

    @Override
    public void onConnect(PortForwarding portForwarding) {
        // The forwarding is stored before the listener is notified, so the listener can already
        // read it through getPortForwarding.
        this.portForwarding = portForwarding;
        listener.onPortForwardingConnected();
    }
}
