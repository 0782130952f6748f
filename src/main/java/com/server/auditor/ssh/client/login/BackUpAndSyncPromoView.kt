package com.server.auditor.ssh.client.login

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * The back up and sync promotion, driven by BackUpAndSyncPromoScreenPresenter.
 */
interface BackUpAndSyncPromoView : MvpView {
    @AddToEndSingle
    fun initView()

    @OneExecution
    fun navigateToSecureVaultScreen()

    @OneExecution
    fun finishFlow()

    @OneExecution
    fun navigateToSecureSyncSetupScreen()
}
