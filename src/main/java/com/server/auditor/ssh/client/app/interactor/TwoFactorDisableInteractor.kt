/*
 * Mirrors the enabling flow for switching two-factor off. The trimmed code and token go to the
 * profile viewer, and each thrown error and each status maps to its own callback. Only a
 * successful answer changes stored state, setting the two-factor flag to false. The companion's
 * errorDetail also supplies the enabler's message for 400 answers.
 */
package com.server.auditor.ssh.client.app.interactor

import com.server.auditor.ssh.client.app.KeyValueRepository
import com.server.auditor.ssh.client.fragments.userprofile.viewer.EntityProfileBriefViewer
import com.server.auditor.ssh.client.interactors.profile.UserProfileInteractor
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response
import java.io.IOException

/**
 * Turns two-factor authentication off with the authenticator's current code, under the security
 * token of the account; the stored two-factor state follows the server's answer.
 */
class TwoFactorDisableInteractor(
    private val profileViewer: EntityProfileBriefViewer,
    private val keyValueRepository: KeyValueRepository,
    private val callback: TwoFactorAuthCallback
) {
    suspend fun disable(code: String, token: String) {
        val response = try {
            profileViewer.disableTwoFactorAuth(token, code.trim())
        } catch (e: IOException) {
            // Checked before Exception, which would otherwise also catch connection failures;
            // returning here ends disable without a response.
            return callback.onTwoFactorAuthNetworkError()
        } catch (e: Exception) {
            return callback.onTwoFactorAuthUnexpectedError()
        }
        when {
            // Checking null first lets the later branches use response as non-null.
            response == null -> callback.onTwoFactorAuthUnexpectedError()
            response.isSuccessful -> {
                keyValueRepository.edit().putBoolean(UserProfileInteractor.KEY_TWO_FACTOR_ENABLED, false).apply()
                callback.onTwoFactorAuthDisableSuccess()
            }
            response.code() == 400 -> callback.onTwoFactorAuthFailed(errorDetail(response))
            response.code() == 401 -> callback.onTwoFactorAuthTokenExpiredError()
            // Retry-After is read as whole seconds; an absent or unreadable value gives 0.
            response.code() == 429 -> callback.onTwoFactorAuthThrottledError(response.headers()["Retry-After"]?.toIntOrNull() ?: 0)
            else -> callback.onTwoFactorAuthDisableFailed()
        }
    }

    interface TwoFactorAuthCallback {
        fun onTwoFactorAuthFailed(message: String)
        fun onTwoFactorAuthThrottledError(waitTimeInSeconds: Int)
        fun onTwoFactorAuthUnexpectedError()
        fun onTwoFactorAuthTokenExpiredError()
        fun onTwoFactorAuthDisableSuccess()
        fun onTwoFactorAuthNetworkError()
        fun onTwoFactorAuthDisableFailed()
    }

    companion object {
        /** The "detail" of an error answer, or "" when it has none. */
        fun errorDetail(response: Response<*>): String = try {
            // An absent body is read as empty text, which JSONObject rejects, so control ends in
            // the catch below; calling string() consumes the body.
            JSONObject(response.errorBody()?.string() ?: "").optString("detail")
        } catch (e: JSONException) {
            ""
        }
    }
}
