package com.server.auditor.ssh.client.chaining.sorting.comparator;

import com.server.auditor.ssh.client.models.Host;

import java.util.Comparator;

/**
 * Hosts by the name the list shows: the alias, or the address when there is none; case is ignored.
 */
public class HostNameComparator implements Comparator<Host> {
    static String shownName(Host host) {
        String alias = host.getAlias();
        String name = alias == null || alias.trim().isEmpty() ? host.getHost() : alias;
        return name == null ? "" : name;
    }

    @Override
    public int compare(Host left, Host right) {
        return shownName(left).compareToIgnoreCase(shownName(right));
    }
}
