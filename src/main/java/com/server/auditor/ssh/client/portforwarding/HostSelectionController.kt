/*
 * Keeps the last shown list so that a tapped position maps back to its item. show builds the items
 * for one group level, stores them and passes them to the listener. selectContainer either
 * descends into a group, which repeats that cycle, or hands a host id to the listener.
 */
package com.server.auditor.ssh.client.portforwarding

import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter
import com.server.auditor.ssh.client.fragments.hostngroups.ContainerItem
import com.server.auditor.ssh.client.fragments.hostngroups.GroupContainer
import com.server.auditor.ssh.client.fragments.hostngroups.HostContainer
import com.server.auditor.ssh.client.repositories.HostDBRepository

/**
 * Walks the groups and hosts for the wizard's host step: a group opens its groups and hosts, a
 * host is the choice. The root level is reported under group id -1.
 */
class HostSelectionController(
    private val hostsDBAdapter: HostsDBAdapter,
    private val groupDBAdapter: GroupDBAdapter,
    private val hostDBRepository: HostDBRepository,
    private val listener: HostSelectionListener,
) {

    interface HostSelectionListener {
        fun onContainersListPrepared(containers: List<ContainerItem>, containerId: Long)
        fun onHostItemClicked(hostId: Long)
    }

    /**
     * Empty until the first show, so a selection before then does nothing.
     */
    private var containers: List<ContainerItem> = emptyList()

    fun showRootContainers() = show(null)

    fun showGroup(id: Long) = show(id)

    fun selectContainer(position: Int) {
        // A position outside the list, or an item of any other kind, is ignored.
        when (val item = containers.getOrNull(position)) {
            is GroupContainer -> showGroup(item.group.idInDatabase)
            is HostContainer -> listener.onHostItemClicked(item.host.id)
            else -> Unit
        }
    }

    private fun show(groupId: Long?) {
        val items = ArrayList<ContainerItem>()
        // Groups come first, ordered by title; hosts follow in the adapter's order.
        groupDBAdapter.getItemsListByGroupId(groupId).sortedBy { it.title }.mapTo(items) { GroupContainer(it) }
        // Each host row is reloaded through the repository by its database id, and ids it cannot
        // resolve are dropped.
        hostsDBAdapter.getItemsListByGroupId(groupId)
            .mapNotNull { hostDBRepository.getHost(it.idInDatabase) }
            .mapTo(items) { HostContainer(it) }
        containers = items
        listener.onContainersListPrepared(items, groupId ?: -1L)
    }
}
