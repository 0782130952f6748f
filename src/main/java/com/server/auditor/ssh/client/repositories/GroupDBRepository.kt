/*
 * Serves group lists to callers. Root groups (those with no parent) are loaded from the group
 * adapter on the IO dispatcher. Each one gets a host count summed over its whole subgroup tree,
 * and the list can then be sorted and filtered by title or by the shared flag. New groups are
 * written through the API adapter, and the id it returns is copied onto the model.
 */
package com.server.auditor.ssh.client.repositories

import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.synchronization.api.adapters.GroupApiAdapter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class GroupDBRepository(
    private val groupDBAdapter: GroupDBAdapter,
    private val groupApiAdapter: GroupApiAdapter,
    private val hostsDBAdapter: HostsDBAdapter,
    private val ioDispatcher: CoroutineDispatcher
) {

    /**
     * Mutates and returns the same instance it was given, with only the id changed.
     */
    fun saveGroup(group: GroupDBModel): GroupDBModel {
        val id = groupApiAdapter.postItem(group)
        group.idInDatabase = id
        return group
    }

    // Counts the group's hosts plus those of all nested subgroups.
    fun countHostsRecursively(groupId: Long): Int {
        var count = hostsDBAdapter.getItemsCountWhichNotDeleted(groupId)
        // Recurses once per direct child, so a chain root→A→B adds the undeleted hosts of root, A
        // and B.
        groupDBAdapter.getItemsListByGroupId(groupId).forEach { group ->
            count += countHostsRecursively(group.idInDatabase)
        }
        return count
    }

    suspend fun listAvailableRootGroups(): List<GroupDBModel> {
        // Both the filtering and the host counting in onEach run on ioDispatcher.
        return withContext(ioDispatcher) {
            groupDBAdapter.itemListWhichNotDeleted.filter { groupDBModel -> groupDBModel.parentGroupId == null }
                .onEach { group ->
                    group.countAllNestedHosts = countHostsRecursively(group.idInDatabase)
                }
        }
    }

    suspend fun listAvailableRootGroupsByTitle(title: String): List<GroupDBModel> {
        // Sorting happens before filtering, so matches keep title order; the match is a
        // case-sensitive substring check.
        val groups = listAvailableRootGroups().sortedBy { groupDBModel -> groupDBModel.title }
        if (title.isEmpty()) {
            return groups
        }
        return groups.filter { groupDBModel -> groupDBModel.title.contains(title) }
    }

    suspend fun listAvailableSharedGroups(): List<GroupDBModel> {
        // Shared groups are taken only from root groups, so a shared subgroup is never listed
        // here.
        return listAvailableRootGroups().filter { groupDBModel -> groupDBModel.isShared }
    }

}
