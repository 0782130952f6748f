package com.server.auditor.ssh.client.app.changepassword

import com.google.gson.Gson
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.app.auth.SecurityTokenPresenter
import com.server.auditor.ssh.client.app.remote.CallbackDispatcher
import com.server.auditor.ssh.client.app.remote.SrpSaltRepo
import com.server.auditor.ssh.client.interactors.auth.ObtainSecurityTokenInteractor
import com.server.auditor.ssh.client.interactors.auth.ObtainSecurityTokenInteractor.ObtainSecurityTokenResult
import com.server.auditor.ssh.client.interactors.auth.ChangePasswordInteractor.ChangePasswordResult
import com.server.auditor.ssh.client.repositories.auth.AuthDevicePasswordApiRepo
import com.server.auditor.ssh.client.security.EncryptionHelper
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey
import com.valmenex.termius.libtermius.crypto.Crypto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import com.server.auditor.ssh.client.interactors.auth.ChangePasswordInteractor as SrpChangePasswordInteractor

/**
 * Changes the account password: the old one proves itself for a security token, the personal
 * private key goes under the new one, and the new SRP verifier goes to the account API with the
 * two-factor code when one is given. Every outcome reaches the callback on a background thread.
 */
class ChangePasswordInteractor(private val callback: Callback) {

    interface Callback {
        fun onChangePasswordSuccessfully()
        fun onChangePasswordFailed(errorMessage: String)
        fun onChangePasswordError()
        fun onChangePasswordBlocked()
        fun onChangePasswordBadRequest()
        fun onChangePasswordUnexpectedError()
        fun onChangePasswordNetworkError()
        fun onChangePasswordThrottled(seconds: Int)
        fun onChangePasswordOTPError(errorMessage: String)
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun changePassword(newPassword: ByteArray, oldPassword: ByteArray, otpToken: String?) {
        // Copies, because the presenter wipes its arrays while this runs.
        val newPasswordHex = newPassword.copyOf()
        val oldPasswordHex = oldPassword.copyOf()
        scope.launch {
            val apiKey = AppSettings.getInstance().apiKey ?: return@launch callback.onChangePasswordError()
            val tokenResult = ObtainSecurityTokenInteractor(SecurityTokenPresenter(), CallbackDispatcher())
                .obtainSecurityToken(oldPasswordHex, apiKey.key)
            oldPasswordHex.fill(0)
            when (tokenResult) {
                is ObtainSecurityTokenResult.Success -> changeWithToken(apiKey, newPasswordHex, tokenResult.token, otpToken)
                ObtainSecurityTokenResult.InvalidCredentials, ObtainSecurityTokenResult.ServerRejected -> callback.onChangePasswordBadRequest()
                ObtainSecurityTokenResult.DeviceUnverified -> callback.onChangePasswordBlocked()
                ObtainSecurityTokenResult.Cancelled -> callback.onChangePasswordNetworkError()
                is ObtainSecurityTokenResult.Failed -> callback.onChangePasswordFailed(tokenResult.message)
                else -> callback.onChangePasswordUnexpectedError()
            }
            newPasswordHex.fill(0)
        }
    }

    private fun changeWithToken(apiKey: ApiKey, newPasswordHex: ByteArray, securityToken: String, otpToken: String?) {
        val settings = AppSettings.getInstance()
        val apiClient = ServiceLocator.instance.apiClient
        val encryptedPrivateKey = settings.personalPrivateKey?.let { privateKey ->
            val passwordBytes = String(newPasswordHex, Charsets.UTF_8).chunked(2).map { it.toInt(16).toByte() }.toByteArray()
            val system = Crypto.Systems.FromPassword(passwordBytes, EncryptionHelper.decode(apiKey.base64Salt) + EncryptionHelper.decode(apiKey.base64HMacSalt))
            passwordBytes.fill(0)
            system.encrypt(privateKey)?.let { EncryptionHelper.encode(it) }.also { system.dispose() }
        }.orEmpty()
        val result = SrpChangePasswordInteractor(
            CallbackDispatcher(),
            SrpSaltRepo(apiClient, Dispatchers.IO, Gson()),
            AuthDevicePasswordApiRepo(apiClient, Dispatchers.IO)
        ).changePasswordBlocking(newPasswordHex, encryptedPrivateKey, apiKey.base64Salt, apiKey.base64HMacSalt, securityToken, otpToken)
        when (result) {
            is ChangePasswordResult.Success -> {
                ApiKey(apiKey.username, result.token, result.oldSalt, result.oldHmacSalt).saveApiKey(settings.keyValueStorage)
                if (encryptedPrivateKey.isNotEmpty()) settings.setEncryptedPrivateKey(encryptedPrivateKey)
                callback.onChangePasswordSuccessfully()
            }
            is ChangePasswordResult.OtpTokenError -> callback.onChangePasswordOTPError(result.message)
            ChangePasswordResult.Denied -> callback.onChangePasswordNetworkError()
            ChangePasswordResult.Unavailable -> callback.onChangePasswordUnexpectedError()
            is ChangePasswordResult.ClientSessionError -> callback.onChangePasswordFailed(result.errorMessage)
            is ChangePasswordResult.ThrottlingError -> callback.onChangePasswordThrottled(result.seconds)
        }
    }

    fun release() {
        scope.cancel()
    }
}
