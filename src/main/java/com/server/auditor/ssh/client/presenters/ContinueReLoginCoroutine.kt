package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.synchronization.api.models.user.AuthResponseModel

internal class ContinueReLoginCoroutine(
    private val model: AuthResponseModel,
    private val presenter: MasterPasswordPresenter
) {

    suspend fun continueReLogin() {
        // Cleared first, so the flag stays off even if key generation below throws.
        TermiusApplication.setReLoginRequired(false)

        val key = model.apiKey
        // Uses the presenter's email when the response has no account or no email.
        val email = model.bulkAccountResponse.account?.email ?: presenter.email
        val passwordBytes = presenter.password
        // The key is only stored when the auth response carries one; else the login has failed
        if (key != null) {
            presenter.keyValueInteractor.generateKey(key, email, passwordBytes)
        } else {
            presenter.onLoginFailed()
        }
    }
}
