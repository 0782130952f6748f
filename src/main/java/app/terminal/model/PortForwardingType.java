package app.terminal.model;

/**
 * Port forwarding rule kinds: local, remote and dynamic (SOCKS).
 */
public enum PortForwardingType {
    Local, Remote, Dynamic
}
