/*
 * Hands the group delivered by a group request to ContainerViewMode.handleGroupChange for the
 * captured container, just as GroupChangeCallback does, so both callbacks reach the same handling.
 */
package com.server.auditor.ssh.client.fragments.hostngroups;

import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.utils.groupdialogs.GroupRequestCallback;

public final class GroupItemCallback implements GroupRequestCallback {
    public final ContainerViewMode fragment;

    public GroupItemCallback(ContainerViewMode containerViewMode) {
        fragment = containerViewMode;
    }

    @Override
    public final void onGroupResult(GroupDBModel groupDBModel) {
        ContainerViewMode.handleGroupChange(fragment, groupDBModel);
    }
}
