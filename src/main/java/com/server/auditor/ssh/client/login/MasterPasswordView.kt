/*
 * Declares the commands of a sign-in screen that covers password, SSO and enterprise checks,
 * two-factor hand-off, throttling and blocking, password reset, and logout. Only three commands
 * are kept for a recreated screen: prepareViewForSSO, showContinueWithEmailUI and initView. Every
 * other command, the progress dialog included, runs once, so after recreation only the kept layout
 * is rebuilt.
 */
package com.server.auditor.ssh.client.login

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * The re-login screen (MasterPassword), driven by MasterPasswordPresenter through LoginViewState.
 */
interface MasterPasswordView : MvpView {
    @OneExecution
    fun showEnterpriseUserNotExist()

    @OneExecution
    fun showPasswordFieldError(error: String)

    /**
     * Kept, so a recreated screen stays prepared for SSO.
     */
    @AddToEndSingle
    fun prepareViewForSSO()

    @OneExecution
    fun showPasswordResetInstructionMessage()

    @OneExecution
    fun showLogoutConfirmation()

    @OneExecution
    fun showEnterpriseSsoWebView(url: String)

    @OneExecution
    fun updateEmailField(email: String)

    @OneExecution
    fun makeLogout()

    @AddToEndSingle
    fun showContinueWithEmailUI(enabled: Boolean)

    @AddToEndSingle
    fun initView()

    @OneExecution
    fun navigateUp()

    @OneExecution
    fun showEnterpriseUserNotMigrated()

    @OneExecution
    fun showNetworkError()

    @OneExecution
    fun showUnexpectedError()

    @OneExecution
    fun showDataLostWarning(message: String)

    @OneExecution
    fun finishFlow()

    /**
     * The dialog's show and hide both run once, so a dialog that was open before recreation is not
     * drawn again.
     */
    @OneExecution
    fun showProgressDialog()

    /**
     * Passes the e-mail and the token that the two-factor verification screen needs.
     */
    @OneExecution
    fun showRequireTwoFactorVerificationScreen(email: String, tfaToken: String)

    @OneExecution
    fun hideProgressDialog()

    @OneExecution
    fun showErrorSnackBar(message: String)

    @OneExecution
    fun showResetPasswordPopupDialog(email: String)

    @OneExecution
    fun showThrottlingError(delay: Int)

    @OneExecution
    fun showUserScheduledToDeleteDialog(email: String)

    @OneExecution
    fun showInvalidPasswordError(errorMessage: String)

    @OneExecution
    fun showInvalidPassphraseError(errorMessage: String)

    /**
     * Passes the domain, a timeout, and whether sign-in should use a web view.
     */
    @OneExecution
    fun showSsoDomainSignInScreen(domain: String, timeout: Int, useWebView: Boolean)

    /**
     * The number of seconds is nullable, so the view must handle a call that carries no time.
     */
    @OneExecution
    fun showLoginIsBlocked(blockedSeconds: Int?)

    @OneExecution
    fun finishFlowWithSuccess()
}
