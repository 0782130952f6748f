package com.server.auditor.ssh.client.fragments.hostngroups;

/**
 * Listener for changes to the groups list, told which group was open when the change was made.
 */
public final class GroupListHelper {
    private GroupListHelper() {
    }

    public interface OnGroupsChangedListener {
        void onGroupsChanged(Long groupId);
    }
}
