package com.valmenex.terminal.transport.ssh.portforwarding;

/**
 * A port forwarding rule. The type is the rule kind's name, e.g. "Local Rule".
 */
public interface IPFRule {
    String getType();

    String getBoundAddress();

    String getHost();

    Integer getLocalPort();

    Integer getRemotePort();
}
