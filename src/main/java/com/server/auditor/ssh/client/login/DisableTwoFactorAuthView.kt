/*
 * Declares what a presenter can tell the screen that turns two-factor authentication off. The
 * button and progress commands are kept and replayed to a recreated screen, with the latest call
 * of each one winning. Each outcome runs only once.
 */
package com.server.auditor.ssh.client.login

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * The code confirmation that turns two-factor authentication off, driven by DisableTwoFactorAuthPresenter.
 */
interface DisableTwoFactorAuthView : MvpView {
    @AddToEndSingle
    fun initView()

    @AddToEndSingle
    fun setConfirmButtonEnabled(enabled: Boolean)

    @AddToEndSingle
    fun showProgress()

    @AddToEndSingle
    fun hideProgress()

    @OneExecution
    fun showDisableSuccess()

    @OneExecution
    fun showDisableFailed()

    @OneExecution
    fun showError(message: String)

    /**
     * Takes the number of seconds to show before another try is allowed.
     */
    @OneExecution
    fun showThrottledError(waitTimeInSeconds: Int)

    @OneExecution
    fun showTokenExpired()

    @OneExecution
    fun showNetworkError()

    @OneExecution
    fun showUnexpectedError()

    @OneExecution
    fun restartFlow()

    @OneExecution
    fun close()
}
