package com.server.auditor.ssh.client.team.repository

import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import com.server.auditor.ssh.client.synchronization.api.models.user.BulkAccountResponse
import com.server.auditor.ssh.client.synchronization.api.models.user.CreateATeamResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.Response

/** Team calls of the signed-in account on the cloud API. */
class AccountApiClient(
    private val apiClient: SyncRestInterfaceProvider,
    private val dispatcher: CoroutineDispatcher
) {
    /** Creates a team trial that invites the e-mails; null when no account is signed in. */
    suspend fun createTeamTrial(teamName: String, emails: List<String>): Response<CreateATeamResponse>? {
        val api = apiClient.getAuthRestInterfaceForStoredKey() ?: return null
        return withContext(dispatcher) { createTeamTrialCall(api, teamName, emails) }
    }

    /** The signed-in account as it stands now; null when no account is signed in. */
    suspend fun requestAccount(): Response<BulkAccountResponse>? {
        val api = apiClient.getAuthRestInterfaceForStoredKey() ?: return null
        return withContext(dispatcher) { api.requestBulkAccount() }
    }
}
