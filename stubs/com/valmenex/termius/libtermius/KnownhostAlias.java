package com.valmenex.termius.libtermius;

/**
 * Replacement of the native SSH library's known-host alias (the JNI library can't be had): the
 * host and port under which a host key is looked up and stored when they differ from the
 * address connected to.
 */
public class KnownhostAlias {
    private final String host;
    private final String port;

    public KnownhostAlias(String host, String port) {
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public String getPort() {
        return port;
    }
}
