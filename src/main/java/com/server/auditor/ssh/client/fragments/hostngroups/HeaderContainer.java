/*
 * Wraps a section header string as a list item with view type -1, apart from host (0) and group
 * (1) items; equality and hashing go by the header text.
 */
package com.server.auditor.ssh.client.fragments.hostngroups;

import kotlin.jvm.internal.Intrinsics;

public final class HeaderContainer extends ContainerItem {
    private final String header;

    public HeaderContainer(String header) {
        super(-1, null);
        this.header = header;
    }

    public final String getHeader() {
        return this.header;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HeaderContainer)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.header, ((HeaderContainer) other).header)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Dereferences header, so a container must hold a non-null header even though equals
        // compares nulls without error.
        return this.header.hashCode();
    }

    @Override
    public String toString() {
        return "HeaderContainer(header=" + this.header + ")";
    }
}
