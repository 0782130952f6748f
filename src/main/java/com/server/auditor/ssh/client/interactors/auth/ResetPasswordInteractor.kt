/*
 * Maps each outcome of the repository's reset request onto its own callback method, so the caller
 * learns which method fired: instructions sent, refused with a message, or failed.
 */
package com.server.auditor.ssh.client.interactors.auth

import com.server.auditor.ssh.client.repositories.auth.DomainSsoRepository
import com.server.auditor.ssh.client.repositories.auth.DomainSsoRepository.ResetResult

/** Requests password reset instructions for an e-mail and reports the outcome to [callback]. */
class ResetPasswordInteractor(
    private val repository: DomainSsoRepository,
    private val callback: ResetPasswordCallback
) {
    interface ResetPasswordCallback {
        fun onResetPasswordSuccess()
        fun onResetPasswordFailed(errorMessage: String)
        fun onResetPasswordNetworkError(e: Exception)
        fun onResetPasswordError(e: Exception)
    }

    suspend fun resetPassword(email: String) {
        // A refused request carries the server's message, while network and other failures pass
        // their exception on unchanged.
        when (val result = repository.resetPassword(email)) {
            is ResetResult.Sent -> callback.onResetPasswordSuccess()
            is ResetResult.Refused -> callback.onResetPasswordFailed(result.message)
            is ResetResult.NetworkError -> callback.onResetPasswordNetworkError(result.exception)
            is ResetResult.Error -> callback.onResetPasswordError(result.exception)
        }
    }
}
