/*
 * Declares the commands a presenter sends to the passphrase sign-up screen, each tagged with a
 * Moxy strategy. AddToEndSingle calls set screen state, and the newest call per method is replayed
 * to a view that attaches later. OneExecution calls, such as errors and navigation, are delivered
 * once and then dropped.
 */
package com.server.auditor.ssh.client.contracts.auth

import com.nulabinc.zxcvbn.Strength
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * The passphrase step of single sign-on sign-up, driven by SingleSignOnSignUpPresenter.
 */
interface SignUpView : MvpView {
    @AddToEndSingle
    fun initView()

    @AddToEndSingle
    fun initActionBar()

    /**
     * showProgress and hideProgress are separate replayed commands, and each new call moves its
     * command to the end of the queue. After show, hide, show, a reattached view gets hide and
     * then show, so the last call wins.
     */
    @AddToEndSingle
    fun showProgress()

    @AddToEndSingle
    fun hideProgress()

    @AddToEndSingle
    fun setInputEnabled(isEnabled: Boolean)

    @AddToEndSingle
    fun setContinueButtonEnabled(isEnabled: Boolean)

    /**
     * Strength is the zxcvbn estimate, whose score runs from 0 to 4. Only the latest value is
     * replayed.
     */
    @AddToEndSingle
    fun updatePasswordStrengthScore(score: Strength)

    @AddToEndSingle
    fun setFirstSuggestion(text: String)

    @AddToEndSingle
    fun updateFirstSuggestionVisibility(isVisible: Boolean)

    @AddToEndSingle
    fun setSecondSuggestion(text: String)

    @AddToEndSingle
    fun updateSecondSuggestionVisibility(isVisible: Boolean)

    @AddToEndSingle
    fun setPasswordWarning(text: String)

    @AddToEndSingle
    fun updatePasswordWarningVisibility(isVisible: Boolean)

    @AddToEndSingle
    fun setHibpCheckInfoVisible(isVisible: Boolean)

    @AddToEndSingle
    fun setHibpCheckProgressVisible(isVisible: Boolean)

    @AddToEndSingle
    fun setHibpCheckButtonVisible(isVisible: Boolean)

    @OneExecution
    fun showHibpCheckingSuggestion()

    @OneExecution
    fun openHowDoWeKnowLink()

    @OneExecution
    fun showPassphraseError(message: String)

    @OneExecution
    fun showInvalidPassphraseError(message: String)

    @OneExecution
    fun showErrorMessage(message: String)

    @OneExecution
    fun showUnexpectedError()

    @OneExecution
    fun showNetworkError()

    @OneExecution
    fun showThrottlingError(statusCode: Int?)

    @OneExecution
    fun navigateUp()

    @OneExecution
    fun navigateToProTrialAccountSuccessfullyRegisteredScreen()

    @OneExecution
    fun finishFlowWithResult(resultCode: Int)
}
