/*
 * Stateless SshKeyItem comparator shared through INSTANCE. compare casts both arguments and
 * returns IdentitiesFragment.compareKeyNames, so arguments of another type throw
 * ClassCastException.
 */
package com.server.auditor.ssh.client.fragments.identities;

import com.server.auditor.ssh.client.keymanager.SshKeyItem;

import java.util.Comparator;

public final class KeyNameComparator implements Comparator {

    public static final KeyNameComparator INSTANCE = new KeyNameComparator();

    private KeyNameComparator() {
    }

    @Override
    public final int compare(Object first, Object second) {
        return IdentitiesFragment.compareKeyNames((SshKeyItem) first, (SshKeyItem) second);
    }
}
