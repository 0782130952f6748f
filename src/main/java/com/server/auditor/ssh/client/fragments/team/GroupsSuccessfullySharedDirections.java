/*
 * Supplies the shared-groups screen's one navigation action, which goes on to inviting members and
 * carries no arguments.
 */
package com.server.auditor.ssh.client.fragments.team;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

/**
 * Navigation directions out of the shared-groups screen.
 */
public class GroupsSuccessfullySharedDirections {
    public static NavDirections actionToInviteMembers() {
        return new ActionOnlyNavDirections(R.id.action_groupsSuccessfullyShared_to_inviteMembers);
    }
}
