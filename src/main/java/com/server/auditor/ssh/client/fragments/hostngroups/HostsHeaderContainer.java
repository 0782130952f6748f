package com.server.auditor.ssh.client.fragments.hostngroups;

/**
 * The SFTP host list's button row that adds a new host (view type 9).
 */
public final class HostsHeaderContainer extends ContainerItem {
    public HostsHeaderContainer() {
        super(9, null);
    }
}
