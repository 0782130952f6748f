/*
 * Handles the result of a sign-in check before enterprise single sign-on. On success it shows
 * progress, disables the input fields and starts enterprise SSO with the presenter's current
 * email; on failure it shows a network error.
 */
package com.server.auditor.ssh.client.presenters.auth

import com.server.auditor.ssh.client.contracts.auth.LoginView
import kotlinx.coroutines.launch
import moxy.presenterScope

internal class EnterpriseSignInResultHandler(presenter: LoginPresenter) : (Boolean) -> Unit {
    private val presenter: LoginPresenter = presenter
    
    override fun invoke(isSignedIn: Boolean) {
        if (isSignedIn) {
            (presenter.viewState as LoginView).showProgressDialog()
            (presenter.viewState as LoginView).updateInputFieldsEnabling(enabled = false)
            val sso = presenter
            // The launch runs in the presenter's scope, so the SSO start is cancelled if the
            // presenter is destroyed.
            sso.presenterScope.launch {
                val interactor = sso.enterpriseSsoInteractor
                val email = sso.email
                interactor.startEnterpriseSso(email = email)
            }
        } else {
            (presenter.viewState as LoginView).showNetworkError()
        }
    }
}
