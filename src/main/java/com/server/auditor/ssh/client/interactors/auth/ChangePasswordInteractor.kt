/*
 * Changes the account password through an SRP-backed request. It first fetches a fresh SRP salt
 * and identifier, then checks a client session built from the new encoded password and that salt.
 * It reads the session token, resets the session, and sends the token, the Base64 salt, the
 * encrypted private key, both old salts, the security token and the API token to the
 * device-password API. The suspend chain runs changePasswordWithSalt, then handleSaltResult, then
 * initClientSession, and changePasswordBlocking wraps it in runBlocking. The API reply, or an
 * earlier failure, is reported as a ChangePasswordResult.
 */
package com.server.auditor.ssh.client.interactors.auth

import android.util.Base64
import com.server.auditor.ssh.client.app.remote.CallbackDispatcher
import com.server.auditor.ssh.client.app.remote.SrpSaltRepo
import com.server.auditor.ssh.client.interactors.auth.ChangePasswordInteractor.ChangePasswordResult.ClientSessionError
import com.server.auditor.ssh.client.interactors.auth.ChangePasswordInteractor.ChangePasswordResult.Denied
import com.server.auditor.ssh.client.interactors.auth.ChangePasswordInteractor.ChangePasswordResult.OtpTokenError
import com.server.auditor.ssh.client.interactors.auth.ChangePasswordInteractor.ChangePasswordResult.Success
import com.server.auditor.ssh.client.interactors.auth.ChangePasswordInteractor.ChangePasswordResult.ThrottlingError
import com.server.auditor.ssh.client.interactors.auth.ChangePasswordInteractor.ChangePasswordResult.Unavailable
import com.server.auditor.ssh.client.repositories.auth.AuthDevicePasswordApiRepo
import kotlinx.coroutines.runBlocking

/**
 * The session object is held as an instance field, so every call on one instance works with the
 * same session state.
 */
class ChangePasswordInteractor(
        private val srpSessionRepo: CallbackDispatcher,
        private val srpSaltRepo: SrpSaltRepo,
        private val authDevicePasswordApiRepo: AuthDevicePasswordApiRepo
) {
    /**
     * Every path in this class ends in exactly one of these cases, and callers are expected to
     * handle them with an exhaustive when.
     */
    sealed class ChangePasswordResult {
        /**
         * In toChangePasswordResult, oldSalt and oldHmacSalt are filled from the API response's
         * cryptoSpec.salt and cryptoSpec.hmacSalt, not from the method arguments that share those
         * names.
         */
        data class Success(
                val token: String,
                val oldSalt: String,
                val oldHmacSalt: String
        ) : ChangePasswordResult()

        /**
         * Built from the message of the API's Failure result.
         */
        data class OtpTokenError(val message: String) : ChangePasswordResult()
        object Denied : ChangePasswordResult()
        object Unavailable : ChangePasswordResult()
        /**
         * Carries the code and message reported by the session object when checkSession returns
         * false.
         */
        data class ClientSessionError(
                val errorCode: Int,
                val errorMessage: String
        ) : ChangePasswordResult()

        /**
         * Seconds come unchanged from the API's Throttled result.
         */
        data class ThrottlingError(val seconds: Int) : ChangePasswordResult()
    }

    /**
     * runBlocking holds the calling thread until the salt request, the session check and the API
     * call have all returned.
     */
    fun changePasswordBlocking(
            encodedNewPassword: ByteArray,
            encryptedPrivateKey: String,
            oldSalt: String,
            oldHmacSalt: String,
            securityToken: String,
            apiToken: String?
    ): ChangePasswordResult = runBlocking {
        changePasswordWithSalt(encodedNewPassword, encryptedPrivateKey, oldSalt, oldHmacSalt,
                securityToken, apiToken)
    }

    /**
     * The when is exhaustive over the API result, so a new API case fails to compile here until it
     * is mapped.
     */
    private fun AuthDevicePasswordApiRepo.AuthDevicePasswordResult.toChangePasswordResult():
            ChangePasswordResult {
        return when (this) {
            is AuthDevicePasswordApiRepo.AuthDevicePasswordResult.Success -> Success(
                    response().token,
                    response().cryptoSpec.salt,
                    response().cryptoSpec.hmacSalt
            )
            is AuthDevicePasswordApiRepo.AuthDevicePasswordResult.Failure -> OtpTokenError(message)
            is AuthDevicePasswordApiRepo.AuthDevicePasswordResult.Denied -> Denied
            is AuthDevicePasswordApiRepo.AuthDevicePasswordResult.Unavailable -> Unavailable
            is AuthDevicePasswordApiRepo.AuthDevicePasswordResult.Throttled -> ThrottlingError(seconds)
        }
    }

    private fun errorResult(errorCode: Int, errorMessage: String): ChangePasswordResult =
            ClientSessionError(errorCode, errorMessage)

    /**
     * The salt request runs first, and its result is passed straight to handleSaltResult together
     * with the caller's arguments.
     */
    private suspend fun changePasswordWithSalt(
            encodedNewPassword: ByteArray,
            encryptedPrivateKey: String,
            oldSalt: String,
            oldHmacSalt: String,
            securityToken: String,
            apiToken: String?
    ): ChangePasswordResult =
            handleSaltResult(srpSaltRepo.requestSrpSaltBlocking(), encodedNewPassword, encryptedPrivateKey, oldSalt, oldHmacSalt,
                    securityToken, apiToken)

    private suspend fun handleSaltResult(
            saltResult: SrpSaltRepo.SrpSaltResult,
            encodedNewPassword: ByteArray,
            encryptedPrivateKey: String,
            oldSalt: String,
            oldHmacSalt: String,
            securityToken: String,
            apiToken: String?
    ): ChangePasswordResult {
        // Only Success continues. Error, ThrowableError and IoError all become Unavailable, so
        // callers cannot tell these salt failures apart.
        return when (saltResult) {
            is SrpSaltRepo.SrpSaltResult.Success -> {
                val saltBytes = saltResult.salt
                val identifier = saltResult.identifier
                initClientSession(identifier, encodedNewPassword, saltBytes, encryptedPrivateKey, oldSalt, oldHmacSalt,
                        securityToken, apiToken)
            }

            is SrpSaltRepo.SrpSaltResult.Error -> Unavailable
            is SrpSaltRepo.SrpSaltResult.ThrowableError -> Unavailable
            is SrpSaltRepo.SrpSaltResult.IoError -> Unavailable
        }
    }

    private suspend fun initClientSession(
            identifier: String,
            encodedNewPassword: ByteArray,
            saltBytes: ByteArray,
            encryptedPrivateKey: String,
            oldSalt: String,
            oldHmacSalt: String,
            securityToken: String,
            apiToken: String?
    ): ChangePasswordResult {
        // The identifier and salt come from the salt response, and the password is the new one, so
        // the token proves the new credentials.
        return if (srpSessionRepo.checkSession(identifier, encodedNewPassword, saltBytes)) {
            // The token is read before reset() so it comes from the session that was just checked.
            val clientToken = srpSessionRepo.sessionToken()
            srpSessionRepo.reset()
            // The new SRP salt is sent to the server as Base64.
            val saltBase64 = Base64.encodeToString(
                    saltBytes,
                    Base64.DEFAULT
            )
            // apiToken may be null and is passed through unchanged. The API result is converted in
            // place.
            authDevicePasswordApiRepo.authDevicePassword(clientToken, saltBase64, encryptedPrivateKey,
                    oldSalt, oldHmacSalt, securityToken, apiToken).toChangePasswordResult()
        } else {
            errorResult(srpSessionRepo.errorCode(), srpSessionRepo.errorMessage())
        }
    }
}
