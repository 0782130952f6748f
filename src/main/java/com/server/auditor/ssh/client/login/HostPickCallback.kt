/*
 * Declares the commands of a code confirmation screen. Only the initial state and the confirm flag
 * are kept for a recreated screen.
 */
package com.server.auditor.ssh.client.login

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * The two-factor code screen of the e-mail change, driven by ChangeEmailRequireTwoFactorCodePresenter.
 */
interface HostPickCallback : MvpView {
    @AddToEndSingle
    fun showInitialState()

    @AddToEndSingle
    fun setConfirmEnabled(enabled: Boolean)

    /**
     * Progress runs once here, unlike the confirm flag, so a recreated screen does not show it
     * again.
     */
    @OneExecution
    fun showProgress()

    @OneExecution
    fun hideProgress()

    @OneExecution
    fun showErrorMessage(message: String)

    @OneExecution
    fun showSuccess()

    @OneExecution
    fun close()
}
