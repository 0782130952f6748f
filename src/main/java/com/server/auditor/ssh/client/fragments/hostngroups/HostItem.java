package com.server.auditor.ssh.client.fragments.hostngroups;

/**
 * The row that adds a host from the hosts list.
 */
public final class HostItem extends ContainerItem {
    public HostItem() {
        super(4, null);
    }
}
