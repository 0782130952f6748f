package com.server.auditor.ssh.client.models.viewholders;

/**
 * Tag of a group path item: the group's id, null for the root.
 */
public class DefaultPathViewTag extends HostModel {
}
