package com.server.auditor.ssh.client.fragments.hostngroups;

/**
 * The row that offers importing hosts.
 */
public final class ImportContainer extends ContainerItem {
    public ImportContainer() {
        super(2, null);
    }
}
