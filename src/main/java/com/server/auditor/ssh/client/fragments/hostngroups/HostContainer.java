/*
 * Wraps a Host as a list item with view type 0, beside group items (1) and headers (-1); two
 * containers are equal when their hosts are equal, and hashing uses the host's hash.
 */
package com.server.auditor.ssh.client.fragments.hostngroups;

import com.server.auditor.ssh.client.models.Host;

import kotlin.jvm.internal.Intrinsics;

public final class HostContainer extends ContainerItem {
    private final Host host;

    public HostContainer(Host host) {
        super(0, null);
        this.host = host;
    }

    public final Host getHost() {
        return this.host;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HostContainer)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.host, ((HostContainer) other).host)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Unlike equals, this dereferences host, so a container must not hold a null host.
        return this.host.hashCode();
    }

    @Override
    public String toString() {
        return "HostContainer(host=" + this.host + ")";
    }
}
