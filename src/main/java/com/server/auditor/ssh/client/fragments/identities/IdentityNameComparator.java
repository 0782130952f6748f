/*
 * Stateless Identity comparator shared through INSTANCE. compare casts both arguments to Identity
 * and returns IdentitiesFragment.compareIdentityNames, so arguments of any other type throw
 * ClassCastException.
 */
package com.server.auditor.ssh.client.fragments.identities;

import com.server.auditor.ssh.client.models.Identity;

import java.util.Comparator;

public final class IdentityNameComparator implements Comparator {

    public static final IdentityNameComparator INSTANCE = new IdentityNameComparator();

    private IdentityNameComparator() {
    }

    @Override
    public final int compare(Object first, Object second) {
        return IdentitiesFragment.compareIdentityNames((Identity) first, (Identity) second);
    }
}
