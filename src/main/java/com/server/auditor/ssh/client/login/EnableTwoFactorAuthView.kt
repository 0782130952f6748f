/*
 * Declares what a presenter can tell the screen that turns two-factor authentication on. Each
 * outcome and navigation command runs only once.
 */
package com.server.auditor.ssh.client.login

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * The code confirmation that turns two-factor authentication on, driven by EnableTwoFactorAuthPresenter.
 */
interface EnableTwoFactorAuthView : MvpView {
    @AddToEndSingle
    fun initView()

    @AddToEndSingle
    fun setConfirmEnabled(enabled: Boolean)

    /**
     * showProgress and hideProgress are both kept, and the one called later is replayed later. A
     * recreated screen therefore ends in the state set last.
     */
    @AddToEndSingle
    fun showProgress()

    @AddToEndSingle
    fun hideProgress()

    @OneExecution
    fun showSuccess()

    @OneExecution
    fun showEnableFailed()

    @OneExecution
    fun showError(message: String)

    @OneExecution
    fun showThrottledError(timeout: Int)

    @OneExecution
    fun showTokenExpired()

    @OneExecution
    fun showNetworkError()

    @OneExecution
    fun showUnexpectedError()

    @OneExecution
    fun restartFlow()

    @OneExecution
    fun navigateBack()
}
