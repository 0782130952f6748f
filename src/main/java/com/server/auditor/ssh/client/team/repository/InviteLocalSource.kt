package com.server.auditor.ssh.client.team.repository

import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.IOException

/**
 * Sends one team invitation to the account API.
 */
class InviteLocalSource(
    private val apiClient: SyncRestInterfaceProvider,
    private val dispatcher: CoroutineDispatcher
) {
    sealed class InviteResult {
        object Success : InviteResult()
        data class Failed(val message: String) : InviteResult()
        object NetworkError : InviteResult()
    }

    suspend fun sendInvite(email: String, role: String): InviteResult = withContext(dispatcher) {
        val sri = apiClient.getAuthRestInterfaceForStoredKey() ?: return@withContext InviteResult.Failed("")
        try {
            val response = sendInviteTeamMember(sri, email, role)
            if (response.isSuccessful) InviteResult.Success
            else InviteResult.Failed(response.errorBody()?.string().orEmpty())
        } catch (e: IOException) {
            InviteResult.NetworkError
        }
    }
}
