/*
 * Sets the Moxy delivery strategy for each call to the sign-up screen. RegistrationViewState
 * implements every method here with a command that uses the same strategy. Adding or changing a
 * method therefore means updating its method and command class there together. AddToEndSingle
 * methods are replayed with their last values on every attach. OneExecution methods are delivered
 * once, on the spot or at the next attach.
 */
package com.server.auditor.ssh.client.contracts.auth

import android.content.Intent
import com.nulabinc.zxcvbn.Strength
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * The sign-up screen, driven by RegistrationPresenter.
 */
interface RegistrationView : MvpView {
    @OneExecution
    fun showReCaptchaError()

    @OneExecution
    fun tryToAuthenticateWithApple()

    @OneExecution
    fun openHowDoWeKnowLink()

    @OneExecution
    fun openTermsLink()

    @AddToEndSingle
    fun initSSO()

    @OneExecution
    fun finishWithResult(resultCode: Int)

    @OneExecution
    fun updatePasswordWarningVisibility(visible: Boolean)

    @OneExecution
    fun clearPasswordInputField()

    @OneExecution
    fun showSingleSignOnSignUpScreen(login: String, externalId: String, externalProviderId: Int, externalProviderFlags: Int, isExistingExternalIds: Boolean)

    @OneExecution
    fun makeGoogleClientSignedOut()

    @OneExecution
    fun updatePasswordStrengthScore(passwordStrengthScore: Strength)

    @AddToEndSingle
    fun updateWhyCreateAccountSectionVisibility(visible: Boolean)

    @OneExecution
    fun updateEmailField(hostname: String)

    @OneExecution
    fun hidePasswordViewsBeforeAnimation()

    @OneExecution
    fun showInvalidCredentialsError(login: String)

    @OneExecution
    fun updateFirstSuggestionVisibility(visible: Boolean)

    @OneExecution
    fun setSecondSuggestion(secondSuggestion: String)

    @AddToEndSingle
    fun showSubtitleForQuickImportRequest()

    @OneExecution
    fun updateHibpButtonVisibility(show: Boolean)

    @OneExecution
    fun showHIBPCheckingError()

    @OneExecution
    fun showEmailFieldError(message: String)

    @OneExecution
    fun showReCaptcha()

    @OneExecution
    fun updateSecondSuggestionVisibility(visible: Boolean)

    @OneExecution
    fun showInfoSnackBar(message: String)

    @OneExecution
    fun showTrialAccountSuccessfullyCreatedScreen()

    @AddToEndSingle
    fun initView()

    @OneExecution
    fun updatePasswordViewsVisibility(passwordViewsVisible: Boolean)

    @OneExecution
    fun updateHibpCheckingProgressVisibility(show: Boolean)

    @OneExecution
    fun tryToAuthenticateWithGoogle()

    @OneExecution
    fun navigateUp()

    @OneExecution
    fun setFirstSuggestion(firstSuggestion: String)

    @OneExecution
    fun showNetworkError()

    @OneExecution
    fun showUnexpectedError()

    /**
     * intent is nullable. A queued command holds the object until it is delivered, and the sign-on
     * starts only once.
     */
    @OneExecution
    fun startGoogleSignOnProcess(intent: Intent?)

    @OneExecution
    fun showProgressDialog()

    /**
     * This is separate from showProgressDialog, so both can be queued together, and replay in call
     * order decides whether a dialog is left.
     */
    @OneExecution
    fun hideProgressDialog()

    @OneExecution
    fun openPasswordRequirementLink()

    @OneExecution
    fun showFreeSuccessScreen()

    @OneExecution
    fun showErrorSnackBar(message: String)

    /**
     * secondsLeftToUnblock is not counted down while queued. For example, 30 delivered ten seconds
     * late still shows 30.
     */
    @OneExecution
    fun showThrottlingError(secondsLeftToUnblock: Int)

    /**
     * This is a one-time delivery, so a view that attaches after it gets no button state from the
     * queue.
     */
    @OneExecution
    fun updateRegisterButtonEnabling(enabled: Boolean)

    /**
     * This is AddToEndSingle, unlike most visibility updates here, so its last value is replayed
     * on each attach.
     */
    @AddToEndSingle
    fun updateContinueWithoutAccountVisibility(visible: Boolean)

    @OneExecution
    fun setPasswordWarning(passwordWarning: String)

    /**
     * The two subtitle methods are separate commands, so both can stay queued. The one called
     * later replays last and so takes effect.
     */
    @AddToEndSingle
    fun showSubtitleForBackUpAndSyncRequest()

    @OneExecution
    fun updateHowDoWeKnowVisibility(visible: Boolean)

    @OneExecution
    fun showSingleSignOnSignInScreen(login: String, externalProviderId: Int, isLoginInvalid: Boolean)

    @OneExecution
    fun updateInputFieldsEnabling(enabled: Boolean)

    @OneExecution
    fun updatePasswordStrengthScoreVisibility(visible: Boolean)

    @OneExecution
    fun showHibpCheckingSuggestion()

    @OneExecution
    fun makeFirebaseAuthManagerSignedOut()

    @OneExecution
    fun showLoginScreen(login: String, externalProviderId: Int, isLoginInvalid: Boolean)

    /**
     * This is nullable, and null reaches the view unchanged, directly or on replay.
     */
    @OneExecution
    fun showAuthBlockedDialog(unauthorizedReasonCode: Int?)

    @OneExecution
    fun showExistingAccountDialog()

    /**
     * The card and section visibility are separate AddToEndSingle commands, and each is replayed
     * with its own last value.
     */
    @AddToEndSingle
    fun updateWhyCreateAccountCardVisibility(visible: Boolean)
}
