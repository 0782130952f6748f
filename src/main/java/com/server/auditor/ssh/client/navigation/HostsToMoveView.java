package com.server.auditor.ssh.client.navigation;

import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.Host;

import java.util.List;

/**
 * A step of the group sharing flow that shows hosts that move into the group before it is shared.
 */
public interface HostsToMoveView {
    void showHostsToMove(GroupDBModel group, List<? extends Host> hostsToMove);
}
