package com.server.auditor.ssh.client.navigation;

import com.server.auditor.ssh.client.database.models.GroupDBModel;

/**
 * A step of the group sharing flow that asks to share the group.
 */
public interface SharingGroupView {
    void showGroup(GroupDBModel group);
}
