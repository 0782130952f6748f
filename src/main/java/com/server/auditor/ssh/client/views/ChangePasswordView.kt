/*
 * Commands that the change password presenter sends to its screen, as a Moxy view. initViews is
 * kept in the view state and replayed to a screen that attaches again. Every other command runs
 * once and is not replayed, so progress, errors and closing are not repeated after the screen is
 * recreated.
 */
package com.server.auditor.ssh.client.views

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * The change password screen, driven by ChangePasswordPresenter.
 */
interface ChangePasswordView : MvpView {
    @AddToEndSingle
    fun initViews()

    @OneExecution
    fun showSecureStorageHint()

    @OneExecution
    fun showProgress()

    @OneExecution
    fun hideProgress()

    @OneExecution
    fun showSuccess()

    @OneExecution
    fun closeScreen()

    @OneExecution
    fun clearPasswordFields()

    @OneExecution
    fun showPasswordError()

    @OneExecution
    fun showSecureStorageError()

    @OneExecution
    fun showOldPasswordError()

    @OneExecution
    fun showNewPasswordError()

    @OneExecution
    fun showError(message: String)

    @OneExecution
    fun showBlocked()

    @OneExecution
    fun showUnexpectedError()

    @OneExecution
    fun showNetworkError()

    @OneExecution
    fun showThrottled(secondsToUnblock: Int)

    /**
     * Both passwords arrive already encoded as hex strings.
     */
    @OneExecution
    fun showOtpError(encodedOldPasswordHex: String, encodedNewPasswordHex: String)
}
