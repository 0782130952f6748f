/*
 * Trades a password hash for a security token through the stored key's API on the dispatcher and
 * maps statuses and failures to SecurityTokenResult; TransferStore inherits this call.
 */
package com.server.auditor.ssh.client.repositories.security

import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.IOException

/** Security token of an account without the new crypto: the hash of the password proves it again. */
open class SecurityTokenApiRepository(
    private val apiClient: SyncRestInterfaceProvider,
    private val dispatcher: CoroutineDispatcher
) {
    sealed class SecurityTokenResult {
        data class Token(val token: String) : SecurityTokenResult()
        data class UnexpectedError(val code: Int) : SecurityTokenResult()
        data class Throttled(val timeLeft: Int) : SecurityTokenResult()
        object Unexpected : SecurityTokenResult()
        object UnexpectedResponse : SecurityTokenResult()
        object UnexpectedStatus : SecurityTokenResult()
        object NetworkError : SecurityTokenResult()
        data class UnexpectedFailure(val exception: Exception) : SecurityTokenResult()
        data class ErrorMessage(val title: String, val message: String) : SecurityTokenResult()
    }

    suspend fun getSecurityToken(passwordHash: String): SecurityTokenResult {
        // Without a stored account key no request is made and the result is Unexpected.
        val api = apiClient.getAuthRestInterfaceForStoredKey() ?: return SecurityTokenResult.Unexpected
        return try {
            val response = withContext(dispatcher) { api.requestSecurityToken(mapOf("hash" to passwordHash)) }
            // Read before the status check; Retrofit gives no body for error statuses, so token is
            // null there.
            val token = response.body()?.get("token")
            when {
                // A 2xx without a token key gives UnexpectedResponse rather than an empty token.
                response.isSuccessful -> if (token != null) SecurityTokenResult.Token(token) else SecurityTokenResult.UnexpectedResponse
                response.code() == 429 -> SecurityTokenResult.Throttled(response.headers()["Retry-After"]?.toIntOrNull() ?: 0)
                // Only 5xx answers keep their code; other statuses such as 400 or 403 end as
                // UnexpectedStatus. A missing Retry-After on 429 gives Throttled(0).
                response.code() in 500..599 -> SecurityTokenResult.UnexpectedError(response.code())
                else -> SecurityTokenResult.UnexpectedStatus
            }
        } catch (e: IOException) {
            SecurityTokenResult.NetworkError
        } catch (e: Exception) {
            // Any other exception is wrapped with its cause instead of propagating to the caller.
            SecurityTokenResult.UnexpectedFailure(e)
        }
    }
}
