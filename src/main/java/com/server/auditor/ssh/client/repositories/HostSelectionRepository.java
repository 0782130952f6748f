/*
 * Builds the flat row list for one level of the group tree: a Groups header with the child groups,
 * then a Hosts header with the hosts that sit directly in that group. Groups come from a query by
 * parent id, while hosts come from the full host list filtered here by each host's group.
 */
package com.server.auditor.ssh.client.repositories;

import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.fragments.hostngroups.ContainerItem;
import com.server.auditor.ssh.client.fragments.hostngroups.GroupContainer;
import com.server.auditor.ssh.client.fragments.hostngroups.HeaderContainer;
import com.server.auditor.ssh.client.fragments.hostngroups.HostContainer;
import com.server.auditor.ssh.client.models.Host;

import java.util.ArrayList;

/**
 * The stored groups and hosts of one group, under the "Groups" and "Hosts" headers that the search
 * filter recognises.
 */
public final class HostSelectionRepository implements ContainersRepository {
    private final GroupDBAdapter groupDBAdapter;
    private final HostsDBAdapter hostDBAdapter;

    public HostSelectionRepository(GroupDBAdapter groupDBAdapter, HostsDBAdapter hostDBAdapter) {
        this.groupDBAdapter = groupDBAdapter;
        this.hostDBAdapter = hostDBAdapter;
    }

    /**
     * A null group, or -1 (the group path's top), gives the top level.
     */
    @Override
    public ArrayList<ContainerItem> getContainers(Long groupId) {
        // The unboxed comparison turns -1 into null, so from here on null alone marks the top
        // level.
        if (groupId != null && groupId == -1L) {
            groupId = null;
        }
        ArrayList<ContainerItem> items = new ArrayList<>();
        items.add(new HeaderContainer("Groups"));
        for (GroupDBModel group : groupDBAdapter.getItemsListByGroupId(groupId)) {
            items.add(new GroupContainer(group));
        }
        // When the level has no subgroups, only the header is present, so the whole Groups section
        // is dropped; the Hosts header is added even when there are no hosts.
        if (items.size() == 1) {
            items.clear();
        }
        items.add(new HeaderContainer("Hosts"));
        for (Host host : hostDBAdapter.getItemsForBaseAdapter()) {
            Long hostGroupId = host.getGroup() == null ? null : host.getGroup().getIdInDatabase();
            // At the top level only ungrouped hosts match; otherwise the host's group id must
            // equal the requested one, and equals compares the boxed Long values by value.
            if (groupId == null ? hostGroupId == null : groupId.equals(hostGroupId)) {
                items.add(new HostContainer(host));
            }
        }
        return items;
    }
}
