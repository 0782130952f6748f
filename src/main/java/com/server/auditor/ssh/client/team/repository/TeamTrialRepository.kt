package com.server.auditor.ssh.client.team.repository

import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter
import kotlinx.coroutines.CoroutineDispatcher

/** The local hosts and groups a team trial shares from. */
class TeamTrialRepository(
    private val hostDbAdapter: HostsDBAdapter,
    private val groupDbAdapter: GroupDBAdapter,
    private val dispatcher: CoroutineDispatcher
) {
    sealed class GroupParametersResult {
        data class GroupParameters(val groupName: String) : GroupParametersResult()
    }
}
