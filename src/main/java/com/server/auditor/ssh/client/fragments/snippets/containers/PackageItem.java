/*
 * Wraps a stored package model as a ListItem, so the list can hold it beside its other rows and
 * return the model through getPackage.
 */
package com.server.auditor.ssh.client.fragments.snippets.containers;

/**
 * A stored package's row.
 */
public final class PackageItem extends ListItem {
    private final com.server.auditor.ssh.client.models.PackageItem snippetPackage;

    public PackageItem(com.server.auditor.ssh.client.models.PackageItem snippetPackage) {
        super(2, null);
        this.snippetPackage = snippetPackage;
    }

    public final com.server.auditor.ssh.client.models.PackageItem getPackage() {
        return this.snippetPackage;
    }
}
