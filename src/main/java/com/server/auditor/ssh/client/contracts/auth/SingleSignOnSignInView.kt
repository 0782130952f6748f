/*
 * Declares the commands a presenter sends to the single sign-on passphrase sign-in screen. A view
 * state queues each call and forwards it to every attached view. Only initView, initActionBar and
 * updateHintVisibility are replayed to a view that attaches later, and every other call is
 * delivered once.
 */
package com.server.auditor.ssh.client.contracts.auth

import com.server.auditor.ssh.client.synchronization.api.models.user.AuthResponseModel
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * The single sign-on passphrase sign-in screen, driven by SingleSignOnSignInPresenter.
 */
interface SingleSignOnSignInView : MvpView {
    @OneExecution
    fun showResetPasswordDialog(message: String)

    /**
     * maxSignInAttempts may be null and is handed to the view as given, with no default applied.
     */
    @OneExecution
    fun showSignInIsBlockedDialog(maxSignInAttempts: Int?)

    /**
     * The four values are stored together in one command and passed on in this order. The two
     * nullable tokens are passed through unchanged.
     */
    @OneExecution
    fun showTwoFactorVerifyCodeScreen(email: String, encodedPasswordHex: String, firebaseToken: String?, ssoDomainToken: String?)

    @OneExecution
    fun showPasswordResetInstructionMessage()

    @OneExecution
    fun updateContinueButtonEnabling(enabled: Boolean)

    @OneExecution
    fun showPassphraseError(message: String)

    @AddToEndSingle
    fun updateHintVisibility(hasValue: Boolean)

    @AddToEndSingle
    fun initView()

    @OneExecution
    fun navigateUp()

    @OneExecution
    fun showNetworkError()

    @AddToEndSingle
    fun initActionBar()

    @OneExecution
    fun showUnexpectedError()

    @OneExecution
    fun showProgressDialog()

    @OneExecution
    fun hideProgressDialog()

    @OneExecution
    fun showErrorSnackBar(message: String)

    @OneExecution
    fun navigateToTeamSetupRequestScreen(response: AuthResponseModel)

    @OneExecution
    fun showInvalidPassphraseError(message: String)

    @OneExecution
    fun showKeyGenerationError(message: String)

    @OneExecution
    fun updateInputFieldsEnabling(enabled: Boolean)

    @OneExecution
    fun finishFlowWithResult(resultCode: Int)
}
