/*
 * Declares the commands of the step that shows the authenticator code. The screen and provider
 * data are kept for a recreated screen, while copying, opening the app and continuing run once.
 */
package com.server.auditor.ssh.client.login

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * The authenticator-code step of two-factor setup, driven by TwoFactorCopyCodePresenter.
 */
interface TwoFactorCopyCodeView : MvpView {
    @AddToEndSingle
    fun initView()

    /**
     * Takes the issuer, the e-mail and the code to show together.
     */
    @AddToEndSingle
    fun initProviderData(issuer: String, email: String, providerCode: String)

    @AddToEndSingle
    fun showProviderCode(providerCode: String)

    @OneExecution
    fun copyProviderCode(providerCode: String)

    @OneExecution
    fun showCodeCopied()

    @OneExecution
    fun openTwoFactorProviderApp()

    /**
     * Passes on the token the next step needs.
     */
    @OneExecution
    fun continueWithToken(token: String)

    @OneExecution
    fun navigateBack()
}
