/*
 * Posts the new verifier, salt and encrypted private key, with the old salts, the security token
 * and an optional one-time code, to the stored key's change-password endpoint. The status becomes
 * an AuthDevicePasswordResult; a success carries the device's new token and crypto spec.
 */
package com.server.auditor.ssh.client.repositories.auth

import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName
import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.IOException

/** Sends a new password's SRP verifier and key set to the account API, which answers the device's new token. */
class AuthDevicePasswordApiRepo(
    private val apiClient: SyncRestInterfaceProvider,
    private val dispatcher: CoroutineDispatcher
) {
    /**
     * SerializedName ties the fields to the JSON keys, so renaming the Kotlin properties keeps the
     * mapping.
     */
    data class CryptoSpec(val salt: String, @SerializedName("hmac_salt") val hmacSalt: String)

    data class AuthDevicePasswordResponse(val token: String, @SerializedName("crypto_spec") val cryptoSpec: CryptoSpec)

    sealed class AuthDevicePasswordResult {
        class Success(private val body: AuthDevicePasswordResponse) : AuthDevicePasswordResult() {
            fun response() = body
        }
        data class Failure(val message: String) : AuthDevicePasswordResult()
        object Denied : AuthDevicePasswordResult()
        object Unavailable : AuthDevicePasswordResult()
        data class Throttled(val seconds: Int) : AuthDevicePasswordResult()
    }

    suspend fun authDevicePassword(
        verifier: String,
        saltBase64: String,
        encryptedPrivateKey: String,
        oldSalt: String,
        oldHmacSalt: String,
        securityToken: String,
        otpToken: String?
    ): AuthDevicePasswordResult {
        val api = apiClient.getAuthRestInterfaceForStoredKey() ?: return AuthDevicePasswordResult.Unavailable
        // Only the new salt is trimmed; every other value is sent exactly as passed.
        val body = mutableMapOf(
            "verifier" to verifier, "salt" to saltBase64.trim(), "encrypted_private_key" to encryptedPrivateKey,
            "old_salt" to oldSalt, "old_hmac_salt" to oldHmacSalt, "security_token" to securityToken
        )
        otpToken?.let { body["otp_token"] = it }
        return try {
            val response = withContext(dispatcher) { api.changePassword(body) }
            val answer = response.body()
            when {
                // A 2xx with an empty body is not taken as success and ends as Unavailable.
                response.isSuccessful && answer != null -> AuthDevicePasswordResult.Success(answer)
                // A missing or non-numeric Retry-After gives Throttled(0).
                response.code() == 429 -> AuthDevicePasswordResult.Throttled(response.headers()["Retry-After"]?.toIntOrNull() ?: 0)
                // A missing body, one that is not an object, or one without a string detail gives
                // an empty message.
                response.code() == 403 -> AuthDevicePasswordResult.Failure(
                    response.errorBody()?.string()?.let { runCatching { JsonParser.parseString(it).asJsonObject.get("detail").asString }.getOrNull() }.orEmpty()
                )
                else -> AuthDevicePasswordResult.Unavailable
            }
        } catch (e: IOException) {
            AuthDevicePasswordResult.Denied
        }
    }
}
