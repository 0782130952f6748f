/*
 * Sends the new e-mail with a security token, plus a one-time code when given, through the stored
 * key's API on the dispatcher. It then sorts the HTTP status into a ChangeUsernameResult, reading
 * only the detail field of a JSON error body.
 */
package com.server.auditor.ssh.client.repositories.account

import com.google.gson.JsonParser
import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.IOException

/** Changes the account's e-mail (its user name) with a security token and, with two-factor on, a code. */
class ChangeUsernameApiRepo(
    private val apiClient: SyncRestInterfaceProvider,
    private val dispatcher: CoroutineDispatcher
) {
    sealed class ChangeUsernameResult {
        object Success : ChangeUsernameResult()
        object NetworkError : ChangeUsernameResult()
        data class ErrorMessage(val title: String?, val message: String?) : ChangeUsernameResult()
        object UnexpectedError : ChangeUsernameResult()
        data class Throttled(val timeLeft: Int) : ChangeUsernameResult()
        data class SecurityError(val message: String) : ChangeUsernameResult()
        object Unexpected : ChangeUsernameResult()
    }

    suspend fun changeUsername(newEmail: String, securityToken: String?, otpToken: String?): ChangeUsernameResult {
        // Without a stored account key no request is made; the result is Unexpected, the same as
        // an unlisted status.
        val api = apiClient.getAuthRestInterfaceForStoredKey() ?: return ChangeUsernameResult.Unexpected
        // A null security token is sent as an empty value rather than left out, while otp_token is
        // added only when present.
        val body = mutableMapOf("username" to newEmail, "security_token" to securityToken.orEmpty())
        otpToken?.let { body["otp_token"] = it }
        return try {
            val response = withContext(dispatcher) { api.changeUsername(body) }
            // The error body is read for every status; text that is not a JSON object gives null
            // instead of throwing.
            val error = response.errorBody()?.string()?.let { runCatching { JsonParser.parseString(it).asJsonObject }.getOrNull() }
            when (response.code()) {
                in 200..299 -> ChangeUsernameResult.Success
                // Retry-After is read as whole seconds, e.g. "30" gives Throttled(30); a missing
                // or non-numeric header gives 0.
                429 -> ChangeUsernameResult.Throttled(response.headers()["Retry-After"]?.toIntOrNull() ?: 0)
                // A 403 without a detail gives an empty message, while 400 passes null on.
                403 -> ChangeUsernameResult.SecurityError(error?.get("detail")?.asString.orEmpty())
                400 -> ChangeUsernameResult.ErrorMessage(null, error?.get("detail")?.asString)
                in 500..599 -> ChangeUsernameResult.UnexpectedError
                else -> ChangeUsernameResult.Unexpected
            }
        } catch (e: IOException) {
            ChangeUsernameResult.NetworkError
        }
    }
}
