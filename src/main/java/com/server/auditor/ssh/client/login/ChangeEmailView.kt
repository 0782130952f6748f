/*
 * Commands for the change e-mail screen. The current e-mail and TOTP info are replayed to a
 * recreated view; every other command runs once.
 */
package com.server.auditor.ssh.client.login

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * The change e-mail screen, driven by ChangeEmailPresenter.
 */
interface ChangeEmailView : MvpView {
    @AddToEndSingle
    fun showCurrentEmail(email: String)

    @AddToEndSingle
    fun showTotpInfo()

    /**
     * showProgress and hideProgress run once and are not replayed, so a recreated view shows no
     * progress.
     */
    @OneExecution
    fun showProgress()

    @OneExecution
    fun hideProgress()

    @OneExecution
    fun clearErrors()

    @OneExecution
    fun showEmailError(message: String)

    @OneExecution
    fun showPasswordError(message: String)

    @OneExecution
    fun showTotpError(email: String, password: String)

    @OneExecution
    fun showSuccess()

    @OneExecution
    fun closeScreen()
}
