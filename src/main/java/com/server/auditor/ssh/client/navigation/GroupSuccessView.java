package com.server.auditor.ssh.client.navigation;

import com.server.auditor.ssh.client.database.models.GroupDBModel;

/**
 * A step of the group sharing flow that shows the shared group.
 */
public interface GroupSuccessView {
    void showGroup(GroupDBModel group);
}
