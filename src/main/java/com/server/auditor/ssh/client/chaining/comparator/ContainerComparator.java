/*
 * Orders items of a hosts-and-groups list. Two groups compare by database id ascending, two hosts
 * by interaction date string, and any other pairing compares as equal. Among hosts, those with a
 * date come before those without, and non-empty dates sort in descending string order. Ties, and
 * two empty dates, fall back to ascending host id.
 */
package com.server.auditor.ssh.client.chaining.comparator;

import com.server.auditor.ssh.client.fragments.hostngroups.ContainerItem;
import com.server.auditor.ssh.client.fragments.hostngroups.GroupContainer;
import com.server.auditor.ssh.client.fragments.hostngroups.HostContainer;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

public final class ContainerComparator implements Comparator<ContainerItem> {
    /**
     * Never assigned in this class, so it stays 0 and mixed group/host pairs are reported as
     * equal.
     */
    private int fallbackOrder;
    private final int ascendingOrder = 1;
    private final int descendingOrder = -1;

    private final int compareById(GroupContainer groupContainer, GroupContainer groupContainer2) {
        return Intrinsics.compare(groupContainer.getGroup().getIdInDatabase(), groupContainer2.getGroup().getIdInDatabase());
    }

    private final int compareByInteraction(HostContainer hostContainer, HostContainer hostContainer2) {
        boolean rightEmpty = true;
        boolean leftEmpty = hostContainer.getHost().getInteractionDate().length() == 0;
        if (hostContainer2.getHost().getInteractionDate().length() != 0) {
            rightEmpty = false;
        }
        // When both dates are empty, the host id alone decides.
        if (leftEmpty && rightEmpty) {
            return compareIds(hostContainer, hostContainer2);
        }
        // Here exactly one date is empty. If only the right one is empty, -1 puts the left host
        // first. If only the left one is empty, 1 puts it after, so hosts with a date lead.
        if (leftEmpty || rightEmpty) {
            return rightEmpty ? this.descendingOrder : this.ascendingOrder;
        }
        return Intrinsics.areEqual(hostContainer2.getHost().getInteractionDate(), hostContainer.getHost().getInteractionDate()) ? compareIds(hostContainer, hostContainer2) : compareInteractionStrings(hostContainer, hostContainer2);
    }

    private final int compareIds(HostContainer hostContainer, HostContainer hostContainer2) {
        return Intrinsics.compare(hostContainer.getHost().getId(), hostContainer2.getHost().getId());
    }

    /**
     * Reversed operands give descending lexicographic order. Left "b" and right "a" yields
     * "a".compareTo("b") < 0, so the left host sorts first.
     */
    private final int compareInteractionStrings(HostContainer hostContainer, HostContainer hostContainer2) {
        return hostContainer2.getHost().getInteractionDate().compareTo(hostContainer.getHost().getInteractionDate());
    }

    @Override
    public int compare(ContainerItem containerItem, ContainerItem containerItem2) {
        if (containerItem instanceof GroupContainer) {
            if (containerItem2 instanceof GroupContainer) {
                return compareById((GroupContainer) containerItem, (GroupContainer) containerItem2);
            }
        } else if ((containerItem instanceof HostContainer) && (containerItem2 instanceof HostContainer)) {
            return compareByInteraction((HostContainer) containerItem, (HostContainer) containerItem2);
        }
        return this.fallbackOrder;
    }
}
