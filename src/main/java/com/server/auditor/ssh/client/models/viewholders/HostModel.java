package com.server.auditor.ssh.client.models.viewholders;

/**
 * Tag of a list or path row: the database id of the item it shows, null for none (the root of the
 * group path).
 */
public class HostModel {
    public Long id;
}
