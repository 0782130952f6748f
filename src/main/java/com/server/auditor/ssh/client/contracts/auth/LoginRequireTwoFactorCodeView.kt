/*
 * Sets, method by method, how Moxy delivers each call to the screen. AddToEndSingle calls stay
 * queued and are replayed to each view that attaches. OneExecution calls run once, and wait for
 * the next attach if no view is present.
 */
package com.server.auditor.ssh.client.contracts.auth

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * The screen that asks for the two-factor code of a sign-in, driven by
 * LoginRequireTwoFactorCodePresenter.
 */
interface LoginRequireTwoFactorCodeView : MvpView {
    @AddToEndSingle
    fun initViews()

    @OneExecution
    fun showLoading()

    @OneExecution
    fun hideLoading()

    @OneExecution
    fun close()

    /**
     * Only the latest enabled value stays queued, so a view that attaches later gets the current
     * submit state.
     */
    @AddToEndSingle
    fun setSubmitEnabled(enabled: Boolean)

    @OneExecution
    fun showEmptyCodeError()

    @OneExecution
    fun showInvalidCode()

    @OneExecution
    fun showCodeError(message: String)

    @OneExecution
    fun showMessageError(message: String)

    @OneExecution
    fun showErrorMessage(errorMessage: String)

    @OneExecution
    fun showNetworkError()

    @OneExecution
    fun showDefaultError()

    /**
     * throttleDuration is nullable and reaches the view as given.
     */
    @OneExecution
    fun showAuthBlocked(throttleDuration: Int?)

    @OneExecution
    fun proceedToLogin(login2faAuthResponseModel: Login2faAuthResponseModel)
}
