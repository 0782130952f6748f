package com.server.auditor.ssh.client.fragments.hostngroups;

/**
 * The SFTP host list's row that opens the device's local storage (view type 6).
 */
public final class GroupItem extends ContainerItem {
    public GroupItem() {
        super(6, null);
    }
}
