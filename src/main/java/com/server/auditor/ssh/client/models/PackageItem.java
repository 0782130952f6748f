/*
 * Holds what a package row shows; id, label and shared flag are fixed at construction, and the
 * snippet count is set afterwards.
 */
package com.server.auditor.ssh.client.models;

import java.util.Objects;

/**
 * A snippet package as the lists show it: its local id, label, shared flag and how many snippets it holds.
 */
public class PackageItem {

    private final long id;
    private final String label;
    private final boolean shared;
    private int snippetsCount;

    public PackageItem(long id, String label, boolean shared) {
        this.id = id;
        this.label = label;
        this.shared = shared;
    }

    public long getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public boolean isShared() {
        return shared;
    }

    public int getSnippetsCount() {
        return snippetsCount;
    }

    public void setSnippetsCount(int snippetsCount) {
        this.snippetsCount = snippetsCount;
    }

    /**
     * Equality and hashCode both cover all four fields, count included, so an item whose count
     * changes while kept in a hash set or map is no longer found under its old hash; null never
     * matches.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PackageItem)) {
            return false;
        }
        PackageItem other = (PackageItem) o;
        return id == other.id && shared == other.shared && snippetsCount == other.snippetsCount
                && Objects.equals(label, other.label);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, label, shared, snippetsCount);
    }
}
