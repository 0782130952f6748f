package com.server.auditor.ssh.client.models.path;

import com.server.auditor.ssh.client.models.items.HostModel;

/**
 * The tag of a path panel header: the local id of the group or package it opens, -1 for the root.
 */
public class DefaultPathViewTag extends HostModel {
    public long idInDatabase = -1L;
}
