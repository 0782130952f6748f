package com.server.auditor.ssh.client.team.repository

import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import com.server.auditor.ssh.client.synchronization.retrofit.TeamMemberPageResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.Response

/** The team's members from the account API, requested on [dispatcher]. */
class TeamRepository(
    private val apiClient: SyncRestInterfaceProvider,
    private val dispatcher: CoroutineDispatcher
) {
    /** Null without a stored API key. */
    suspend fun getTeamMembers(): Response<TeamMemberPageResponse>? = withContext(dispatcher) {
        apiClient.getAuthRestInterfaceForStoredKey()?.let { fetchTeamMembers(it) }
    }
}
