/*
 * Commands for the secure sync setup step. Checkbox and enabled states are kept and replayed when
 * the view is recreated; opening settings, the vault, plan choice, success and closing run once.
 */
package com.server.auditor.ssh.client.login

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * The secure sync setup step of back up and sync, driven by
 * BackUpAndSyncSecureSyncSetupScreenPresenter.
 */
interface BackUpAndSyncSecureSyncSetupView : MvpView {
    @AddToEndSingle
    fun initView()

    @AddToEndSingle
    fun setSyncKeysAndPasswordsChecked(checked: Boolean)

    @AddToEndSingle
    fun setKeysEnabled(enabled: Boolean)

    @AddToEndSingle
    fun setPasswordsEnabled(enabled: Boolean)

    @OneExecution
    fun openSyncSettings()

    @OneExecution
    fun openSecureVault()

    /**
     * Runs once with the current keys and passwords choice as its argument.
     */
    @OneExecution
    fun showChoosePlan(syncKeysAndPasswords: Boolean)

    @OneExecution
    fun showSetupSuccess()

    @OneExecution
    fun closeScreen()
}
