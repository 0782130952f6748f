/*
 * Builds the display data for a team-trial group: its title and a pluralized count of the hosts in
 * it and in all its nested subgroups. getGroupParameters loads the group by local id, and
 * getHostCountTitle then walks the subgroup tree to total the hosts before formatting them with a
 * plurals resource. Every database read runs inside the injected ioDispatcher.
 */
package com.server.auditor.ssh.client.repositories.team

import android.content.Context
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter
import com.server.auditor.ssh.client.database.models.GroupDBModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class TeamTrialDBEntitiesRepository(
    private val hostsDBAdapter: HostsDBAdapter,
    private val groupDBAdapter: GroupDBAdapter,
    private val ioDispatcher: CoroutineDispatcher
) {

    companion object {}

    sealed class GroupParametersResult {
        data class GroupParameters(
            val groupName: String = "",
            val hostsCountTitle: String = "No hosts"
        ) : GroupParametersResult()
    }

    fun getDefaultGroupName(context: Context): String {
        return context.getString(R.string.team_trial_via_sharing_default_group_name)
    }

    suspend fun getGroupParameters(context: Context, groupId: Long): GroupParametersResult.GroupParameters {
        var groupParameters = GroupParametersResult.GroupParameters()
        // withContext suspends until the block finishes, so the reassigned var holds the loaded
        // title and count by the time it is returned.
        withContext(ioDispatcher) {
            val groupDBModel = groupDBAdapter.getItemByLocalId(groupId)
            val groupName = groupDBModel.title
            val hostsCountTitle = getHostCountTitle(context, groupDBModel)

            groupParameters = GroupParametersResult.GroupParameters(groupName, hostsCountTitle)
        }
        return groupParameters
    }



    private suspend fun getHostCountTitle(context: Context, groupDBModel: GroupDBModel): String {
        var nestedHostsCount = 0
        withContext(ioDispatcher) {
            nestedHostsCount = getNestedHostsCountRecursive(groupDBModel)
        }
        // The count both picks the plural form and fills the format argument, so 1 selects the
        // singular form.
        return context.resources.getQuantityString(
            R.plurals.number_of_hosts_in_group, nestedHostsCount, nestedHostsCount
        )
    }

    // Counts the hosts of the group together with those of all its nested subgroups.
    private suspend fun getNestedHostsCountRecursive(groupDBModel: GroupDBModel): Int = withContext(ioDispatcher) {
        // Only hosts not marked deleted that sit directly under this group's database id are
        // counted here.
        var totalHostsCount = hostsDBAdapter.getItemsCountWhichNotDeleted(groupDBModel.idInDatabase)
        val subGroups = groupDBAdapter.getItemsListByGroupId(groupDBModel.idInDatabase)
        for (subGroup in subGroups) {
            // A group with 2 hosts and one subgroup holding 3 hosts yields 2 + 3 = 5.
            totalHostsCount += getNestedHostsCountRecursive(subGroup)
        }
        return@withContext totalHostsCount
    }
}
