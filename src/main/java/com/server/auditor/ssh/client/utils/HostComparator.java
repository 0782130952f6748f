/*
 * Orders hosts for display by use count, then by two supplied comparators, each consulted only
 * when the earlier step ties.
 */
package com.server.auditor.ssh.client.utils;

import com.server.auditor.ssh.client.models.Host;

import java.util.Comparator;

public final class HostComparator implements Comparator {

    public final Comparator primaryComparator;
    public final Comparator secondaryComparator;

    public HostComparator(Comparator primaryComparator, Comparator secondaryComparator) {
        this.primaryComparator = primaryComparator;
        this.secondaryComparator = secondaryComparator;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        // Both arguments must be Host instances; anything else fails with ClassCastException.
        Host host1 = (Host) o1;
        Host host2 = (Host) o2;

        // Most used hosts first, then the primary comparator (reversed), then the secondary one
        int result = Integer.valueOf(host2.getUseCounter()).compareTo(Integer.valueOf(host1.getUseCounter()));
        // Example: use counts 5 and 2 give a negative result, so the host with 5 sorts first and
        // neither comparator is called.
        if (result == 0) {
            result = primaryComparator.compare(host2, host1);
        }
        if (result == 0) {
            result = secondaryComparator.compare(host1, host2);
        }
        return result;
    }
}
