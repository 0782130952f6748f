/*
 * Handles the result of a sign-in check: true hands control back to the presenter's startLogin,
 * false shows a network error on the login view.
 */
package com.server.auditor.ssh.client.presenters.auth

import com.server.auditor.ssh.client.contracts.auth.LoginView

internal class LoginResultHandler(presenter: LoginPresenter) : (Boolean) -> Unit {
    private val presenter: LoginPresenter = presenter
    
    override fun invoke(isSignedIn: Boolean) {
        if (isSignedIn) {
            presenter.startLogin()
        } else {
            (presenter.viewState as LoginView).showNetworkError()
        }
    }
}
