package com.server.auditor.ssh.client.login

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * The screen that asks for an update of the app, driven by UpdateInfoPresenter.
 */
interface UpdateInfoView : MvpView {
    @AddToEndSingle
    fun initView()

    @OneExecution
    fun showPlayServicesAvailableState()

    @AddToEndSingle
    fun showPlayServicesUnavailableState()

    @OneExecution
    fun performLogout()
}
