package com.server.auditor.ssh.client.team.repository

import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.text.MessageFormat

/** The local hosts and groups a team trial shares from. */
class TeamTrialRepository(
    private val hostDbAdapter: HostsDBAdapter,
    private val groupDbAdapter: GroupDBAdapter,
    private val dispatcher: CoroutineDispatcher
) {
    sealed class GroupParametersResult {
        data class GroupParameters(val groupName: String, val hostsCountTitle: String) : GroupParametersResult()
    }

    /** The stored group's title and its hosts, counted in words by the plural pattern. */
    suspend fun getGroupParameters(groupId: Long, hostsPlurals: String) = withContext(dispatcher) {
        val group = groupDbAdapter.getItemByLocalId(groupId)
        GroupParametersResult.GroupParameters(group?.title.orEmpty(),
            MessageFormat.format(hostsPlurals, hostDbAdapter.getItemsCountWhichNotDeleted(groupId)))
    }
}
