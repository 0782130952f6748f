/*
 * Declares what a presenter can tell the phone number step. The progress state is kept for a
 * recreated screen, while the results run once.
 */
package com.server.auditor.ssh.client.login

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * The phone number step of Authy two-factor setup, driven by EnterPhoneNumberTwoFactorAuthPresenter.
 */
interface EnterPhoneNumberTwoFactorAuthView : MvpView {
    @AddToEndSingle
    fun showInitialState()

    /**
     * Kept together with hideProgress, so a request still running shows again after the screen is
     * recreated.
     */
    @AddToEndSingle
    fun showProgress()

    @AddToEndSingle
    fun hideProgress()

    @OneExecution
    fun showSuccess()

    @OneExecution
    fun showError(message: String)

    @OneExecution
    fun showNetworkError()

    @OneExecution
    fun showUnexpectedError()

    @OneExecution
    fun close()
}
