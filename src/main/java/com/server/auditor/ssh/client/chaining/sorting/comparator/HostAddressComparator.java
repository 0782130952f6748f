package com.server.auditor.ssh.client.chaining.sorting.comparator;

import com.server.auditor.ssh.client.models.Host;

import java.util.Comparator;

/**
 * Hosts by their address; case is ignored and a missing address comes first.
 */
public class HostAddressComparator implements Comparator<Host> {
    @Override
    public int compare(Host left, Host right) {
        String leftAddress = left.getHost() == null ? "" : left.getHost();
        String rightAddress = right.getHost() == null ? "" : right.getHost();
        return leftAddress.compareToIgnoreCase(rightAddress);
    }
}
