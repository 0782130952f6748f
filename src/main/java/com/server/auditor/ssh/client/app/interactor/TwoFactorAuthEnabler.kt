/*
 * Sends the trimmed code and the token to the profile viewer, then sorts the outcome into one
 * callback. A thrown network error, any other exception, a null response, success, 400, 401, 429
 * and any other status each have their own callback. Only success changes stored state, setting
 * the two-factor flag to true before the success callback runs.
 */
package com.server.auditor.ssh.client.app.interactor

import com.server.auditor.ssh.client.app.KeyValueRepository
import com.server.auditor.ssh.client.fragments.userprofile.viewer.EntityProfileBriefViewer
import com.server.auditor.ssh.client.interactors.profile.UserProfileInteractor
import java.io.IOException

/**
 * Turns two-factor authentication on with the authenticator's current code, under the security
 * token of the account; the stored two-factor state follows the server's answer.
 */
class TwoFactorAuthEnabler(
    private val profileViewer: EntityProfileBriefViewer,
    private val keyValueRepository: KeyValueRepository,
    private val callback: TwoFactorAuthEnablerCallback
) {
    suspend fun enable(code: String, token: String) {
        val response = try {
            // Trimming drops spaces around a pasted code, so " 123456 " is sent as "123456".
            profileViewer.enableTwoFactorAuth(token, code.trim())
        } catch (e: IOException) {
            // IOException is caught before the broader Exception so that connection failures reach
            // the network callback; the return ends enable here, without a response.
            return callback.onTwoFactorAuthNetworkError()
        } catch (e: Exception) {
            return callback.onTwoFactorAuthUnexpectedError()
        }
        when {
            response == null -> callback.onTwoFactorAuthUnexpectedError()
            response.isSuccessful -> {
                keyValueRepository.edit().putBoolean(UserProfileInteractor.KEY_TWO_FACTOR_ENABLED, true).apply()
                callback.onTwoFactorAuthEnableSuccess()
            }
            response.code() == 400 -> callback.onTwoFactorAuthFailed(TwoFactorDisableInteractor.errorDetail(response))
            response.code() == 401 -> callback.onTwoFactorAuthTokenExpiredError()
            // A missing or non-numeric Retry-After header gives 0, so "30" reports 30 seconds and
            // "soon" reports 0.
            response.code() == 429 -> callback.onTwoFactorAuthThrottledError(response.headers()["Retry-After"]?.toIntOrNull() ?: 0)
            else -> callback.onTwoFactorAuthEnableFailed()
        }
    }

    interface TwoFactorAuthEnablerCallback {
        fun onTwoFactorAuthEnableSuccess()
        fun onTwoFactorAuthFailed(message: String)
        fun onTwoFactorAuthThrottledError(timeout: Int)
        fun onTwoFactorAuthUnexpectedError()
        fun onTwoFactorAuthTokenExpiredError()
        fun onTwoFactorAuthEnableFailed()
        fun onTwoFactorAuthNetworkError()
    }
}
