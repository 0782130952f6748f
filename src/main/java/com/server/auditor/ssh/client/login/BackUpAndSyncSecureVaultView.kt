package com.server.auditor.ssh.client.login

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * The secure vault explanation of back up and sync, driven by BackUpAndSyncSecureVaultScreenPresenter.
 */
interface BackUpAndSyncSecureVaultView : MvpView {
    @AddToEndSingle
    fun initView()

    @OneExecution
    fun closeScreen()

    @OneExecution
    fun openSecureSyncSetup()
}
