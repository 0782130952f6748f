/*
 * Orders hosts by interaction date as strings, newest first.
 */
package com.server.auditor.ssh.client.chaining.sorting.comparator;

import com.server.auditor.ssh.client.models.Host;

import java.util.Comparator;

/**
 * Hosts used last come first; hosts never used follow, by name.
 */
public class HostDateComparator implements Comparator<Host> {
    @Override
    public int compare(Host left, Host right) {
        String leftDate = left.getInteractionDate() == null ? "" : left.getInteractionDate();
        String rightDate = right.getInteractionDate() == null ? "" : right.getInteractionDate();
        // Both dates null or empty is equal too, so those hosts fall through to the name
        // comparison.
        if (!leftDate.equals(rightDate)) {
            if (leftDate.isEmpty()) {
                // A host without a date goes after any dated one.
                return 1;
            }
            if (rightDate.isEmpty()) {
                return -1;
            }
            return rightDate.compareTo(leftDate);
        }
        return HostNameComparator.shownName(left).compareToIgnoreCase(HostNameComparator.shownName(right));
    }
}
