/*
 * Handles a two-factor login result. A team login that carries personal data goes to
 * onLoggedInToTeamWithPersonalData. Otherwise it shows progress, disables the inputs and continues
 * login with the same auth response.
 */
package com.server.auditor.ssh.client.presenters.auth

import com.server.auditor.ssh.client.contracts.auth.Login2faAuthResponseModel
import com.server.auditor.ssh.client.contracts.auth.LoginView

internal fun LoginPresenter.TwoFactorLoginJob(model: Login2faAuthResponseModel) {
    @Suppress("ExplicitThis")
    if (model.isLoggedInToTeamWithPersonalData) {
        onLoggedInToTeamWithPersonalData(model.authResponseModel)
    } else {
        (viewState as LoginView).showProgressDialog()
        (viewState as LoginView).updateInputFieldsEnabling(false)
        this.continueLogin(model.authResponseModel)
    }
}
