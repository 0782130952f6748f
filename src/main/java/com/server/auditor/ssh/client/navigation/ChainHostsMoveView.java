package com.server.auditor.ssh.client.navigation;

import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.Host;

import java.util.List;

/**
 * A step of the group sharing flow that shows hosts with chains and the jump hosts that move with them.
 */
public interface ChainHostsMoveView {
    void showChainHostsMove(GroupDBModel group, List<? extends Host> hostsWithChains, List<? extends Host> hostsToMove);
}
