/*
 * Sets, for each method, how Moxy hands the presenter's calls to the screen. AddToEndSingle
 * methods are kept with their last arguments and replayed to every view that attaches.
 * OneExecution methods run once and wait for the next attach when no view is present.
 */
package com.server.auditor.ssh.client.contracts.auth

import android.content.Intent
import com.server.auditor.ssh.client.synchronization.api.models.user.AuthResponseModel
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * The login screen, driven by LoginPresenter.
 */
interface LoginView : MvpView {
    @OneExecution
    fun finishWithSuccess()

    @OneExecution
    fun navigateUp()

    @OneExecution
    fun makeGoogleClientSignedOut()

    @OneExecution
    fun makeFirebaseAuthManagerSignedOut()

    @OneExecution
    fun showInvalidCredentialsError(errorMessage: String)

    /**
     * This is OneExecution, so the enabled state is not sent again to a view that attaches after
     * delivery, unless the presenter calls again.
     */
    @OneExecution
    fun updateInputFieldsEnabling(enabled: Boolean)

    @AddToEndSingle
    fun initSso()

    /**
     * Only the last state passed stays queued, so a re-created view shows the step that was last
     * chosen.
     */
    @AddToEndSingle
    fun showLoginState(state: AuthState)

    @OneExecution
    fun showEnterpriseUserNotExist()

    @OneExecution
    fun showEnterpriseUserNotMigrated()

    @OneExecution
    fun showTeamRequestSetupScreen(response: AuthResponseModel)

    @OneExecution
    fun updateEmailField(email: String)

    @OneExecution
    fun showProgressDialog()

    /**
     * This is a separate method from showProgressDialog. If show and then hide are called while
     * detached, both replay in that order, and no dialog is left.
     */
    @OneExecution
    fun hideProgressDialog()

    @OneExecution
    fun showRequireTwoFactorVerificationScreen(login: String, token: String)

    @OneExecution
    fun showNetworkError()

    @OneExecution
    fun showErrorSnackBar(message: String)

    @OneExecution
    fun showInfoSnackBar(message: String)

    @OneExecution
    fun showUnexpectedError()

    /**
     * delaySeconds is fixed at call time and is not counted down while the command waits in the
     * queue.
     */
    @OneExecution
    fun showThrottlingError(delaySeconds: Int)

    @OneExecution
    fun showEmailFieldError(errorText: String)

    /**
     * blockTimeout is nullable and reaches the view unchanged.
     */
    @OneExecution
    fun showLoginBlockedDialog(blockTimeout: Int?)

    @OneExecution
    fun showKeyGenerationError(errorMessage: String)

    @OneExecution
    fun showResetPasswordLinkSuccessfullySent()

    @OneExecution
    fun showEnterpriseSsoWebView(url: String)

    @OneExecution
    fun tryToAuthenticateWithApple()

    @OneExecution
    fun showSingleSignOnSignUpScreen(email: String, fullName: String, ssoType: Int, ssoStatus: Int, isNewUser: Boolean)

    @OneExecution
    fun showSingleSignOnSignInScreen(email: String, accountType: Int, isEnterprise: Boolean)

    @OneExecution
    fun showSsoDomainSignInScreen(domain: String, accountType: Int, isEnterprise: Boolean)

    @AddToEndSingle
    fun initView()

    @OneExecution
    fun tryToAuthenticateWithGoogle()

    @OneExecution
    fun startGoogleSignOnProcess(intent: Intent?)

    @OneExecution
    fun showResetPasswordDialog(email: String)
}
