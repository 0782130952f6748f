package com.server.auditor.ssh.client.utils;

import java.net.URI;

/**
 * The address under which this device's own shell and files are listed.
 */
public final class HostUtils {

    private static final HostUtils INSTANCE = new HostUtils();
    private static final URI LOCAL_URI = URI.create("local://localhost");

    public static HostUtils getInstance() {
        return INSTANCE;
    }

    public static URI getLocalUri() {
        return LOCAL_URI;
    }

    public String getHost() {
        return LOCAL_URI.getHost();
    }
}
