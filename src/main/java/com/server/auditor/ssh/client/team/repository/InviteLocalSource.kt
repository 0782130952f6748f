/*
 * Sends one invitation with an e-mail and role through sendInviteTeamMember on the given
 * dispatcher and returns an InviteResult. A missing stored key gives Failed("") without a request,
 * and an IOException gives NetworkError.
 */
package com.server.auditor.ssh.client.team.repository

import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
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
            // A success ignores the body. On refusal errorDetail parses the error body: a JSON
            // "detail" string becomes the message, while JSON without it, a non-JSON body or no
            // body gives "".
            if (response.isSuccessful) InviteResult.Success
            else InviteResult.Failed(errorDetail(response.errorBody()?.string()))
        } catch (e: IOException) {
            InviteResult.NetworkError
        }
    }

    /** The server's "detail" message of a refused invitation, or "" when it gives none. */
    private fun errorDetail(body: String?): String =
        try { JSONObject(body.orEmpty()).optString("detail") } catch (e: JSONException) { "" }
}
