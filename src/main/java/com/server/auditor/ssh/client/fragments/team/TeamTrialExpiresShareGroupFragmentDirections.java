/*
 * Builds the action from the share-a-group offer to the shared-groups screen, packing its two
 * arguments under the keys that GroupsSuccessfullySharedArgs.fromBundle reads back.
 */
package com.server.auditor.ssh.client.fragments.team;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

/**
 * Navigation directions out of the team trial's share-a-group offer.
 */
public class TeamTrialExpiresShareGroupFragmentDirections {
    public static NavDirections actionTeamTrialExpiresShareGroupToGroupsSuccessfullyShared(boolean isFromTrial, long[] sharedGroupsIds) {
        // The bundle is built once here, and getArguments returns this same instance on every
        // call.
        Bundle arguments = new Bundle();
        arguments.putBoolean("isFromTrial", isFromTrial);
        arguments.putLongArray("sharedGroupsIds", sharedGroupsIds);
        return new NavDirections() {
            @Override
            public int getActionId() {
                return R.id.action_teamTrialExpiresShareGroup_to_groupsSuccessfullyShared;
            }

            @Override
            public Bundle getArguments() {
                return arguments;
            }
        };
    }
}
