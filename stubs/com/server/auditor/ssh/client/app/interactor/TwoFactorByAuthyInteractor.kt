package com.server.auditor.ssh.client.app.interactor

import com.server.auditor.ssh.client.team.repository.ListPendingInvitesRepository

/**
 * Stand-in for the Authy registration of two-factor authentication (a sign-in service that can't
 * be had here): registering a phone number always fails with "Authy is not available".
 */
class TwoFactorByAuthyInteractor(
    private val repository: ListPendingInvitesRepository,
    private val callback: TwoFactorByAuthyCallback
) {
    fun register(phoneNumber: String, token: String) {
        callback.onTwoFactorByAuthyRegistrationFailed("Authy is not available")
    }

    interface TwoFactorByAuthyCallback {
        fun onTwoFactorByAuthyRegistrationFailed(message: String)
        fun onTwoFactorByAuthyRegistrationNetworkError()
        fun onTwoFactorByAuthyRegistrationUnexpectedError()
        fun onTwoFactorByAuthyRegistrationSuccessful(token: String)
    }
}
