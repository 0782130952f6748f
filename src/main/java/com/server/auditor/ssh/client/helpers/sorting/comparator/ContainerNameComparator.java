package com.server.auditor.ssh.client.helpers.sorting.comparator;

import com.server.auditor.ssh.client.chaining.sorting.comparator.GroupNameComparator;
import com.server.auditor.ssh.client.chaining.sorting.comparator.HostNameComparator;
import com.server.auditor.ssh.client.fragments.hostngroups.ContainerItem;
import com.server.auditor.ssh.client.fragments.hostngroups.GroupContainer;
import com.server.auditor.ssh.client.fragments.hostngroups.HostContainer;

import java.util.Comparator;

/**
 * Orders groups among themselves by title and hosts by the name the list shows; a group paired
 * with a host, or a header, compares as equal, as in ContainerComparator.
 */
public final class ContainerNameComparator implements Comparator<ContainerItem> {
    @Override
    public int compare(ContainerItem left, ContainerItem right) {
        if (left instanceof GroupContainer && right instanceof GroupContainer) {
            return new GroupNameComparator().compare(((GroupContainer) left).getGroup(), ((GroupContainer) right).getGroup());
        }
        if (left instanceof HostContainer && right instanceof HostContainer) {
            return new HostNameComparator().compare(((HostContainer) left).getHost(), ((HostContainer) right).getHost());
        }
        return 0;
    }
}
