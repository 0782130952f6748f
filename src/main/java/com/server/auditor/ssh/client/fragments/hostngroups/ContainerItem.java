package com.server.auditor.ssh.client.fragments.hostngroups;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A row of the hosts and groups list; the view type tells the kind: 0 host, 1 group, -1 header.
 */
public abstract class ContainerItem {
    private final int viewType;

    protected ContainerItem(int viewType, DefaultConstructorMarker marker) {
        this.viewType = viewType;
    }

    public final int getViewType() {
        return viewType;
    }
}
