package com.server.auditor.ssh.client.navigation;

import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.Host;

import java.util.List;

/**
 * A step of the group sharing flow that shows moved hosts with their chains.
 */
public interface ChainHostsView {
    void showChainHosts(GroupDBModel group, List<? extends Host> hosts);
}
