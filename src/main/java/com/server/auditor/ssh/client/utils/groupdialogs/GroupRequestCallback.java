package com.server.auditor.ssh.client.utils.groupdialogs;

import com.server.auditor.ssh.client.database.models.GroupDBModel;

/**
 * Receives the group that was read, or null when there is none.
 */
public interface GroupRequestCallback {

    void onGroupResult(GroupDBModel group);
}
