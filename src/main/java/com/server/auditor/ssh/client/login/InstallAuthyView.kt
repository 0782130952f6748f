package com.server.auditor.ssh.client.login

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * The Authy install step of two-factor setup, driven by InstallAuthyPresenter.
 */
interface InstallAuthyView : MvpView {
    @AddToEndSingle
    fun initView()

    @OneExecution
    fun showEnterPhoneNumber(token: String)

    @OneExecution
    fun openInstructionsLink()

    @OneExecution
    fun navigateUp()
}
