/*
 * Contract between NewCryptoViewModel and the new-encryption screens. A MainView is registered to
 * swap screens with showContent or to end the flow. Each screen reports its creation through its
 * own on…ViewCreated call, and user actions through the click and change callbacks. The presenter
 * answers by calling back into the registered views. The password screen also reports its
 * destruction through onForgotPasswordViewDestroyed.
 */
package com.server.auditor.ssh.client.navigation.notifications.newcrypto

import com.nulabinc.zxcvbn.Strength

/**
 * The new-encryption flow as its screens see it; one instance (NewCryptoViewModel) is shared by
 * the activity and every screen it shows.
 */
interface CheckingSetupPresenter {

    /** A screen of the flow; each one is a fragment. */
    interface ScreenContent

    interface MainView {
        fun showContent(content: ScreenContent)
        fun finish()
        fun exit()
    }

    /**
     * Checking screen: after onCheckingSetupViewCreated, the presenter drives its success mark,
     * its full-progress animation and the hiding of the do-it-later button.
     */
    interface CheckingSetupView : ScreenContent {
        fun initViews()
        fun showSuccessCheckMark()
        fun hideDoItLaterButton()
        fun animateFullProgress()
    }

    /**
     * The presenter's only call into this screen is initViews.
     */
    interface OfflineErrorView : ScreenContent {
        fun initViews()
    }

    interface OopsErrorView : ScreenContent {
        fun initViews()
    }

    /** The verification code and new password screen. */
    interface View : ScreenContent {
        fun subscribeToState()
        fun observeEvents()
        fun observeDestroy()
        fun updateNewCryptoDescription(description: String)
        fun updateActionBarTitle(heading: String)
        /**
         * Count in whole seconds until the code may be resent.
         */
        fun updateTimeUntilCodeResend(seconds: Int)
        fun showCodeCanResend()
        fun showInvalidCodeResendAvailable()
        fun showExpiredCodeResendAvailable()
        fun markCodeStatusInfo()
        fun markCodeStatusError()
        fun showSendingCodeProgress()
        fun hideSendingCodeProgress()
        fun showHibpCheckingProgress()
        fun hideHibpCheckingProgress()
        fun updatePasswordCheckingStatusLabel(label: String)
        fun showNetworkError()
        fun showUnexpectedError()
        fun updateCodeErrorMessageCanRetry(message: String)
        fun updatePasswordExposureLabel(label: String)
        /**
         * Takes the zxcvbn library's Strength result for the typed password.
         */
        fun updatePasswordStrengthScore(score: Strength)
        fun updatePasswordStrengthLabel(label: String)
        fun updatePasswordFieldHint(hint: String)
        /**
         * Writes the trimmed form of the code back into the field.
         */
        fun updateVerificationCodeAfterTrim(trimmedCode: String)
        fun showPasswordWarning(warning: String)
        fun hidePasswordWarning()
        fun showError(message: String)
        fun hideError()
        fun showFirstSuggestion(suggestion: String)
        fun hideFirstSuggestion()
        fun showSecondSuggestion(suggestion: String)
        fun hideSecondSuggestion()
        fun showInvalidCodeResendNotYetAvailable(seconds: Int)
        fun showCodeStatus()
        fun hideCodeStatus()
        fun enableInputFields()
        fun disableInputFields()
        fun enableButton()
        fun disableButton()
        fun enableBackButton()
        fun disableBackButton()
        fun showProgress(status: String)
        fun hideProgress()
        fun hideHibpButton()
        fun hideHowDoWeKnow()
        fun preFillCode(code: String)
        fun preFillPassword(password: String)
    }

    /**
     * Later showContent, finish and exit calls go to the MainView given here.
     */
    fun onMainViewCreated(mainView: MainView)
    fun onBackPressed()
    fun onEnableNewEncryptionClick()
    fun onDoItLaterClick()
    fun onCheckingSetupViewCreated(view: CheckingSetupView)
    fun onOfflineErrorViewCreated(view: OfflineErrorView)
    fun onOopsErrorViewCreated(view: OopsErrorView)
    fun onCloseErrorScreen()
    /** From the team members screen on to the notice before the password step. */
    fun onProceedClick()
    fun onContinueClick()
    fun onDoneClick()
    /**
     * Paired with onForgotPasswordViewDestroyed. The view passed here is the code-and-password
     * screen declared above.
     */
    fun onForgotPasswordViewCreated(view: View)
    fun onForgotPasswordViewDestroyed()
    fun onCodeChanged(code: String)
    fun onPasswordChanged(password: String)
    fun onHibpCheckClick()
    fun onResendCodeClick()
    fun onSetPasswordClick()
}
