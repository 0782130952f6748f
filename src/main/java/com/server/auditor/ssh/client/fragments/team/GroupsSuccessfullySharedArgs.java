/*
 * Reads the shared-groups screen's two arguments from a navigation bundle, throwing when either is
 * absent, and keeps them in read-only fields.
 */
package com.server.auditor.ssh.client.fragments.team;

import android.os.Bundle;

import androidx.navigation.NavArgs;

/**
 * Navigation arguments of the shared-groups screen.
 */
public class GroupsSuccessfullySharedArgs implements NavArgs {
    private final boolean isFromTrial;
    private final long[] sharedGroupsIds;

    private GroupsSuccessfullySharedArgs(boolean isFromTrial, long[] sharedGroupsIds) {
        this.isFromTrial = isFromTrial;
        this.sharedGroupsIds = sharedGroupsIds;
    }

    public static GroupsSuccessfullySharedArgs fromBundle(Bundle bundle) {
        long[] ids = bundle.getLongArray("sharedGroupsIds");
        // getBoolean would quietly give false for a missing key, so isFromTrial is checked by
        // presence, while the id array is checked through its null result.
        if (ids == null || !bundle.containsKey("isFromTrial")) {
            throw new IllegalArgumentException("Required arguments \"isFromTrial\" and \"sharedGroupsIds\" are missing");
        }
        return new GroupsSuccessfullySharedArgs(bundle.getBoolean("isFromTrial"), ids);
    }

    public boolean isFromTrial() {
        return isFromTrial;
    }

    public long[] getSharedGroupsIds() {
        return sharedGroupsIds;
    }
}
