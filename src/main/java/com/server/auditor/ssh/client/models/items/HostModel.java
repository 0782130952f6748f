package com.server.auditor.ssh.client.models.items;

/**
 * The tag of a container list item: the local id of the host or group it stands for, null for none.
 */
public class HostModel {
    public Long id;
}
