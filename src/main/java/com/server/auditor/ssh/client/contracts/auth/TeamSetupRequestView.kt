package com.server.auditor.ssh.client.contracts.auth

import com.server.auditor.ssh.client.synchronization.api.models.user.AuthResponseModel
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * The team account sign-in screen that asks what to do with the local data, driven by
 * TeamSetupRequestPresenter.
 */
interface TeamSetupRequestView : MvpView {
    @AddToEndSingle
    fun initView()

    @OneExecution
    fun closeFlow()

    @OneExecution
    fun showProgress()

    @OneExecution
    fun hideProgressDialog()

    @OneExecution
    fun proceedWithLogin(authResponseModel: AuthResponseModel)

    @OneExecution
    fun showDeleteDataConfirmation()

    @OneExecution
    fun navigateBack()
}
