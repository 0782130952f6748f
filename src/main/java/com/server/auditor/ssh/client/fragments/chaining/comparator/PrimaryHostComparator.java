package com.server.auditor.ssh.client.fragments.chaining.comparator;

import com.server.auditor.ssh.client.models.Host;

import java.util.Comparator;

/** Hosts by the date they were last used, earliest first; hosts never used come before any date. */
public final class PrimaryHostComparator implements Comparator<Host> {
    @Override
    public int compare(Host left, Host right) {
        String leftDate = left.getInteractionDate() == null ? "" : left.getInteractionDate();
        String rightDate = right.getInteractionDate() == null ? "" : right.getInteractionDate();
        return leftDate.compareTo(rightDate);
    }
}
