/*
 * Loads the team's member list through listTeamMembers on the network dispatcher and wraps it in
 * an InviteCacheResult. A missing stored key gives Failed with an empty message and no request. A
 * failed status or empty body gives Failed with the error body text, or "" when there is none.
 */
package com.server.auditor.ssh.client.team.repository

import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import com.server.auditor.ssh.client.synchronization.api.models.teams.ListTeamMembersResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.IOException

/** Fetches the team's members from the account API, as the pending invites repository does its invites. */
class InviteCacheSource(
    private val restApiClientFactory: SyncRestInterfaceProvider,
    private val networkDispatcher: CoroutineDispatcher
) {
    sealed class InviteCacheResult {
        data class InviteCacheSuccess(val inviteResponse: ListTeamMembersResponse) : InviteCacheResult()
        data class Failed(val error: String) : InviteCacheResult()
        object NetworkError : InviteCacheResult()
    }

    suspend fun getListTeamMembers(): InviteCacheResult {
        val sri = restApiClientFactory.getAuthRestInterfaceForStoredKey()
            ?: return InviteCacheResult.Failed("")
        return try {
            // Only the call runs on the network dispatcher; the key lookup above runs in the
            // caller's context.
            val response = withContext(networkDispatcher) { listTeamMembers(sri) }
            val body = response.body()
            if (response.isSuccessful && body != null) InviteCacheResult.InviteCacheSuccess(body)
            else InviteCacheResult.Failed(response.errorBody()?.string() ?: "")
        } catch (e: IOException) {
            // Only IOException is caught, so other exceptions reach the caller.
            InviteCacheResult.NetworkError
        }
    }
}
