/*
 * Stateless comparator of Identity objects, shared through INSTANCE. It casts both arguments and
 * delegates the ordering to IdentitiesFragment.compareIdentities, so non-Identity arguments throw
 * ClassCastException.
 */
package com.server.auditor.ssh.client.fragments.identities;

import com.server.auditor.ssh.client.models.Identity;

import java.util.Comparator;

public final class IdentityComparator implements Comparator {

    public static final IdentityComparator INSTANCE = new IdentityComparator();

    private IdentityComparator() {
    }

    @Override
    public final int compare(Object first, Object second) {
        return IdentitiesFragment.compareIdentities((Identity) first, (Identity) second);
    }
}
