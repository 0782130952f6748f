/*
 * Fixes this row's ContainerItem arguments to 5 and null.
 */
package com.server.auditor.ssh.client.fragments.hostngroups;

/**
 * The quick-import row.
 */
public final class ActionItem extends ContainerItem {
    public ActionItem() {
        super(5, null);
    }
}
