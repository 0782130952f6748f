/*
 * Receives the group delivered through a GroupRequestCallback and passes it, together with the
 * container captured at construction, to the static ContainerViewMode.handleGroupChange.
 */
package com.server.auditor.ssh.client.fragments.hostngroups;

import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.utils.groupdialogs.GroupRequestCallback;

public final class GroupChangeCallback implements GroupRequestCallback {
    public final ContainerViewMode fragment;

    public GroupChangeCallback(ContainerViewMode containerViewMode) {
        fragment = containerViewMode;
    }

    @Override
    public final void onGroupResult(GroupDBModel groupDBModel) {
        ContainerViewMode.handleGroupChange(fragment, groupDBModel);
    }
}
