/*
 * The class default keeps the password feedback, suggestion and hibp state for a re-attached view,
 * while OneExecution marks the one-off steps: the hibp info screen, captcha error and closing,
 * navigation and account creation.
 */
package com.server.auditor.ssh.client.contracts.teamtrial

import com.nulabinc.zxcvbn.Strength
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import moxy.viewstate.strategy.alias.OneExecution

/** The team trial's account step: e-mail, password strength and the captcha before the loading step. */
@StateStrategyType(AddToEndSingleStrategy::class)
interface CreateTeamTrialView : MvpView {
    fun showInitialState()
    fun setEmail(email: String)
    fun setSubmitEnabled(enabled: Boolean)
    fun clearPasswordField()
    /**
     * Takes the zxcvbn strength estimate of the typed password.
     */
    fun showPasswordStrength(score: Strength)
    fun showWarningMessage(warning: String)
    fun showErrorMessage(warning: String)
    fun hidePasswordError()
    /**
     * Shows a whole list at once; showSuggestion and showSecondSuggestion each take one string.
     */
    fun showSuggestions(suggestions: List<String>)
    fun showSuggestion(suggestion: String)
    fun showSecondSuggestion(suggestion: String)
    fun hideSuggestions()
    fun hideWarning()
    fun showPasswordHints()
    fun hideHibpStatus()
    fun showHibpProcessing()
    fun hideHibpWarning()
    fun showHibpInfo()
    fun hideHibpInfo()
    @OneExecution fun openHibpInfoScreen()
    @OneExecution fun showCreatingAccount()
    @OneExecution fun showReCaptchaError()
    @OneExecution fun closeReCaptcha()
    @OneExecution fun navigateUp()
    /**
     * Runs once with every value the flow gathered: the sharing choice, team name, account e-mail
     * and password, and the captcha token.
     */
    @OneExecution fun createAccount(
        sharingType: String,
        sharingGroupId: Long,
        sharingGroupName: String,
        teamName: String,
        accountPass: String,
        accountEmail: String,
        isExistingGroupForHost: Boolean,
        reCaptchaToken: String
    )
}
