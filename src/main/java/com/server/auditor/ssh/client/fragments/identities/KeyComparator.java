/*
 * Stateless comparator of SshKeyItem objects, reached through INSTANCE. It casts both arguments
 * and returns IdentitiesFragment.compareKeys, so any other argument type throws
 * ClassCastException.
 */
package com.server.auditor.ssh.client.fragments.identities;

import com.server.auditor.ssh.client.keymanager.SshKeyItem;

import java.util.Comparator;

public final class KeyComparator implements Comparator {

    public static final KeyComparator INSTANCE = new KeyComparator();

    private KeyComparator() {
    }

    @Override
    public final int compare(Object first, Object second) {
        return IdentitiesFragment.compareKeys((SshKeyItem) first, (SshKeyItem) second);
    }
}
