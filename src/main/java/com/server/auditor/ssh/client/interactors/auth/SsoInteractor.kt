/*
 * Turns one detectAction call into a callback: sign-up, sign-in with the body's ssoTag,
 * throttling, or failure with a message. The token, e-mail and provider passed in are handed back
 * unchanged for the next step.
 */
package com.server.auditor.ssh.client.interactors.auth

import com.server.auditor.ssh.client.repositories.api.SsoRepository
import com.server.auditor.ssh.client.repositories.auth.errorDetail

/** Google or Apple sign-in: the account service says whether the token's person signs in or signs up first. */
class SsoInteractor(
    private val repository: SsoRepository,
    private val callback: SsoCallback
) {
    interface SsoCallback {
        fun onFirebaseSignUpRequire(firebaseToken: String, email: String, signInProvider: Int)
        fun onFirebaseSignInRequire(firebaseToken: String, signInProvider: Int, ssoTag: Boolean)
        fun onFirebaseDetectActionFailed(error: String)
        fun onFirebaseDetectActionThrottled(secondsLeft: Int)
    }

    /** 429 carries the seconds to wait. */
    suspend fun startSso(ssoToken: String, userEmail: String, authProvider: Int) {
        try {
            val response = repository.detectAction(ssoToken, userEmail, authProvider)
            val body = response.body()
            when {
                // Order matters here. Only the action sign_up leads to sign-up, and any other
                // successful body, whatever its action, is taken as sign-in.
                response.isSuccessful && body?.action == "sign_up" -> callback.onFirebaseSignUpRequire(ssoToken, userEmail, authProvider)
                response.isSuccessful && body != null -> callback.onFirebaseSignInRequire(ssoToken, authProvider, body.ssoTag)
                // A Retry-After header that is missing or is not a whole number gives 0: "30"
                // gives 30, but a date gives 0.
                response.code() == 429 -> callback.onFirebaseDetectActionThrottled(response.headers()["Retry-After"]?.toIntOrNull() ?: 0)
                else -> callback.onFirebaseDetectActionFailed(errorDetail(response.errorBody()?.string()))
            }
        } catch (e: Exception) {
            // Any exception thrown in the try block ends here and is reported with its message, or
            // with its toString when the message is null.
            callback.onFirebaseDetectActionFailed(e.message ?: e.toString())
        }
    }
}
