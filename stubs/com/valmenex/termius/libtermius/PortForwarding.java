package com.valmenex.termius.libtermius;

/**
 * Part of the replacement of the native SSH library (the JNI library can't be had): a running
 * port-forwarding rule and the port it is bound to (local for local and dynamic rules, on the
 * server for remote ones).
 */
public class PortForwarding {
    private final int bindPort;

    PortForwarding(int bindPort) {
        this.bindPort = bindPort;
    }

    public int getBindPort() {
        return bindPort;
    }
}
