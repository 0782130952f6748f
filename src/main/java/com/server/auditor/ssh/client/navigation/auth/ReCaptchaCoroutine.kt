/*
 * Runs a SafetyNet reCAPTCHA check and reports the result to the presenter. showReCaptcha starts
 * verification with the configured key and attaches success and failure listeners. The token and
 * error handlers log failures before reporting them.
 */
package com.server.auditor.ssh.client.navigation.auth

import com.valmenex.terminal.utils.log.ErrorLogger
import com.google.android.gms.safetynet.SafetyNet
import com.google.android.gms.safetynet.SafetyNetApi
import com.server.auditor.ssh.client.R

fun onRecaptchaToken(registration: Registration, response: SafetyNetApi.RecaptchaTokenResponse) {
    val token = response.tokenResult

    when {
        token.isNullOrEmpty() -> {
            // A null or empty token is logged and treated as failure, so the presenter never gets
            // a blank token.
            ErrorLogger.instance.logError(registration.getString(R.string.recaptcha_empty_token_error))

            registration.presenter.onReCaptchaFailure()
        }
        else -> registration.presenter.onReCaptchaSuccess(token)
    }
}

fun onRecaptchaError(registration: Registration, e: Exception) {
    val message = e.message
        ?: registration.getString(R.string.recaptcha_error)
    ErrorLogger.instance.logError(message)

    registration.presenter.onReCaptchaFailure()
}

internal fun showReCaptcha(registration: Registration) {
    val client = SafetyNet.getClient(registration.requireActivity())
    val key = registration.getString(R.string.recaptcha_key)

    client.verifyWithRecaptcha(key).addOnSuccessListener(RegistrationSafetyNetSuccessListener(registration))
        .addOnFailureListener(RegistrationFailureListener(registration))
}
