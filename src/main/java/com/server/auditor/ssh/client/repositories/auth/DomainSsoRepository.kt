package com.server.auditor.ssh.client.repositories.auth

import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.IOException

/**
 * Asks the account service to mail password reset instructions to an e-mail; requests run on
 * [dispatcher].
 */
class DomainSsoRepository(
    private val apiClient: SyncRestInterfaceProvider,
    private val dispatcher: CoroutineDispatcher
) {
    sealed class ResetResult {
        object Sent : ResetResult()
        class Refused(val message: String) : ResetResult()
        class NetworkError(val exception: Exception) : ResetResult()
        class Error(val exception: Exception) : ResetResult()
    }

    suspend fun resetPassword(email: String): ResetResult = withContext(dispatcher) {
        try {
            val response = apiClient.getRegularRestInterface().resetPassword(mapOf("email" to email))
            if (response.isSuccessful) ResetResult.Sent else ResetResult.Refused(errorDetail(response.errorBody()?.string()))
        } catch (e: IOException) {
            ResetResult.NetworkError(e)
        } catch (e: Exception) {
            ResetResult.Error(e)
        }
    }
}

/** The service's message in an error answer ({"detail": ...}), or the answer as it is. */
internal fun errorDetail(body: String?): String =
    runCatching { JSONObject(body.orEmpty()).optString("detail", body.orEmpty()) }.getOrDefault(body.orEmpty())
