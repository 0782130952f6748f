package com.server.auditor.ssh.client.fragments.hostngroups;

/**
 * The row that opens the SSH keys.
 */
public final class SshKeysContainer extends ContainerItem {
    public SshKeysContainer() {
        super(3, null);
    }
}
