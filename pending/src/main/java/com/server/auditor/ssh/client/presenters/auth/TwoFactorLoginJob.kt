package com.server.auditor.ssh.client.presenters.auth

import com.server.auditor.ssh.client.contracts.auth.Login2faAuthResponseModel
import com.server.auditor.ssh.client.contracts.auth.LoginView

internal fun LoginPresenter.TwoFactorLoginJob(model: Login2faAuthResponseModel) {
    @Suppress("ExplicitThis")
    if (model.isLoggedInToTeamWithPersonalData) {
        showTeamSetupRequest(model.authResponseModel)
    } else {
        (viewState as LoginView).showProgress()
        (viewState as LoginView).setButtonsEnabled(false)
        this.continueLoginWith(model.authResponseModel)
    }
}
