package com.server.auditor.ssh.client.fragments.chaining.comparator;

import com.server.auditor.ssh.client.chaining.sorting.comparator.HostNameComparator;

/** Hosts by the name they are shown under. */
public final class SecondaryHostComparator extends HostNameComparator {
}
