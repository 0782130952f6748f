/*
 * Drives the team-trial account creation screen. It keeps the email and the password as bytes,
 * asks PasswordStrengthInteractor to score the password and check it for breaches, and turns the
 * interactor's callbacks into view commands. Submit is enabled only when the email is not blank,
 * the password is non-empty and the last score is at least 3. Creating the account takes two
 * steps: the create button shows the creating state, and only when reCAPTCHA completes does the
 * view receive the sharing and team arguments with the decoded password, after which the password
 * buffer is zeroed.
 */
package com.server.auditor.ssh.client.presenters.teamtrial

import com.nulabinc.zxcvbn.Strength
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.app.interactor.PasswordStrengthInteractor
import com.server.auditor.ssh.client.contracts.teamtrial.CreateTeamTrialView
import com.server.auditor.ssh.client.navigation.teamtrialviasharing.TeamTrialViaSharingAnalyticsWizard
import com.server.auditor.ssh.client.data.repositories.AuthRepository
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import java.util.Locale

class CreateTeamTrialAccountPresenter(private var sharingType: String,
                                      private var sharingId: Long,
                                      private val sharingGroupName: String,
                                      private val teamName: String,
                                      private val isNewTeam: Boolean
) : MvpPresenter<CreateTeamTrialView>(), PasswordStrengthInteractor.PasswordStrengthCallback {

    companion object

    /**
     * Last score stored by onScoreUpdated; starting at 0 keeps submit disabled until a strength
     * result arrives.
     */
    private var score = 0
    private var email = ""
    /**
     * Replaced on each password entry and zeroed by clearPassword, which runs on the clear action
     * and after reCAPTCHA completes.
     */
    private var password = byteArrayOf()
    private val analyticsWizard = TeamTrialViaSharingAnalyticsWizard()
    private val passwordStrengthInteractor =
            PasswordStrengthInteractor(this,
                    ServiceLocator.instance.getPrimaryScope(),
                    AuthRepository(AppSettings.getInstance()))

    // Overwrites the password bytes so they do not linger in memory.
    private fun clearPassword() {
        password.fill(0)
    }

    private fun canSubmit(): Boolean = !isEmailBlank() && !isPasswordEmpty() && isScoreSufficient()

    private fun isEmailBlank(): Boolean = email.isBlank()

    private fun isPasswordEmpty(): Boolean = password.isEmpty()

    /**
     * Matches the threshold used in onScoreUpdated; a zxcvbn score runs from 0 to 4, so only
     * scores 3 and 4 pass.
     */
    private fun isScoreSufficient(): Boolean = score >= 3

    override fun attachView(view: CreateTeamTrialView?) {
        super.attachView(view)
        // Pushes the stored email each time a view attaches, so a recreated view shows the current
        // value.
        presenterScope.launch {
            viewState.setEmail(email)
        }
    }

    fun onEmailChanged(newEmail: String) {
        email = newEmail
        // Only the submit state is recomputed here; the password strength is not measured again
        // for the new email.
        viewState.setSubmitEnabled(canSubmit())
    }

    fun onAccountPasswordEntered(encodedPassword: ByteArray) {
        // Zeros the previous buffer before dropping it; the new array is stored by reference, not
        // copied.
        password.fill(0)
        password = encodedPassword
        // The current email goes along as extra input for the strength measurement, whose results
        // return through the callbacks below.
        presenterScope.launch { passwordStrengthInteractor.measurePasswordStrength(encodedPassword, listOf(email)) }
    }

    fun onBackPressed() {
        presenterScope.launch { viewState.navigateUp() }
    }

    fun onClearPasswordClicked() {
        clearPassword()
        viewState.clearPasswordField()
    }

    fun onCreateAccountButtonClicked() {
        // Only switches the view to the creating state; the account itself is requested in
        // onReCaptchaCompleted.
        presenterScope.launch { viewState.showCreatingAccount() }
    }

    fun onHibpCheckClick() {
        viewState.hideHibpStatus()
        viewState.showHibpProcessing()
        // Checks the bytes held at click time; progress and results come back through the onHibp
        // callbacks.
        presenterScope.launch { passwordStrengthInteractor.checkHaveIBeenPwned(password) }
    }

    fun onHibpInfoClicked() {
        viewState.openHibpInfoScreen()
    }

    fun onReCaptchaFailure() {
        presenterScope.launch { viewState.showReCaptchaError() }
    }

    /**
     * Decodes the password bytes as UTF-8 and passes all constructor arguments to the view with
     * the token, then closes reCAPTCHA and zeros the buffer.
     */
    fun onReCaptchaCompleted(reCaptchaToken: String) {
        viewState.createAccount(
                sharingType,
                sharingId,
                sharingGroupName,
                teamName,
                String(password, Charsets.UTF_8),
                email,
                isNewTeam,
                reCaptchaToken)
        viewState.closeReCaptcha()
        clearPassword()
    }

    /**
     * Runs once per presenter rather than on every reattach, so the open event is logged once.
     */
    override fun onFirstViewAttach() {
        presenterScope.launch {
            analyticsWizard.logCreateAccountOpened()
            viewState.showInitialState()
        }
    }

    override fun onHibpCheckFinished() {
        presenterScope.launch { viewState.hideHibpWarning() }
    }

    override fun onHibpCheckInfoIsNotAvailable() {
        presenterScope.launch { viewState.hideHibpInfo() }
    }

    override fun onHibpCheckInfoReady() {
        presenterScope.launch { viewState.showHibpInfo() }
    }

    override fun onHibpCheckProcessing() {
        presenterScope.launch { viewState.showHibpProcessing() }
    }

    override fun onHibpCheckingIsAvailable() {
        presenterScope.launch { viewState.showPasswordHints() }
    }

    override fun onHibpCheckingIsNotAvailable() {
        presenterScope.launch { viewState.hideHibpStatus() }
    }

    override fun onMatchRequiredScore() {
        presenterScope.launch { viewState.setSubmitEnabled(canSubmit()) }
    }

    /**
     * The score is stored before rendering, so the canSubmit call at the end sees the new value.
     */
    override fun onScoreUpdated(strength: Strength) {
        presenterScope.launch {
            score = strength.score
            viewState.showPasswordStrength(strength)
            viewState.hideHibpWarning()
            viewState.showPasswordHints()
            // Three cases: a score of 3 or more hides warnings and suggestions, a weak non-empty
            // password shows English feedback, and an empty password hides everything.
            if (score >= 3) {
                viewState.hidePasswordError()
                viewState.hideSuggestions()
                viewState.hideWarning()
                viewState.showPasswordHints()
                viewState.hideHibpInfo()
            } else {
                // Example: "abc" scored 1 shows the warning and suggestions; an empty password
                // scored 0 clears them.
                if (strength.password.isNotEmpty()) {
                    viewState.hideHibpStatus()
                    viewState.hideHibpWarning()
                    viewState.hideHibpInfo()
                    viewState.showWarningMessage(strength.feedback.getWarning(Locale.ENGLISH))
                    viewState.showSuggestions(strength.feedback.getSuggestions(Locale.ENGLISH))
                } else {
                    viewState.hidePasswordError()
                    viewState.hideSuggestions()
                    viewState.hideWarning()
                    viewState.hideHibpStatus()
                    viewState.hideHibpWarning()
                    viewState.hideHibpInfo()
                }
            }
            viewState.setSubmitEnabled(canSubmit())
        }
    }

    /**
     * At most two suggestions are shown; any after index 1 are ignored.
     */
    override fun onSuggestionsUpdated(suggestion: List<String>) {
        presenterScope.launch {
            when {
                suggestion.isEmpty() -> {
                    viewState.hideSuggestions()
                    viewState.hideWarning()
                }
                else -> {
                    viewState.showSuggestion(suggestion[0])
                    if (suggestion.size > 1) {
                        viewState.showSecondSuggestion(suggestion[1])
                    }
                }
            }
        }
    }

    override fun onUnableToCheckPasswordBreaches() {
        presenterScope.launch {
            // The message text is taken from the application context rather than from the view.
            val warning = TermiusApplication.getTermiusAppContext().getString(R.string.hibp_checking_something_went_wrong)
            viewState.showErrorMessage(warning)
            viewState.hideSuggestions()
            viewState.hideWarning()
            viewState.hideHibpWarning()
            viewState.hideHibpStatus()
        }
    }

    override fun onWarningUpdated(warning: String) {
        presenterScope.launch {
            // An empty warning hides the error instead of showing a blank message.
            if (warning.isNotEmpty()) {
                viewState.showErrorMessage(warning)
            } else {
                viewState.hidePasswordError()
            }
        }
    }

    /**
     * Like onMatchRequiredScore, this only recomputes submit; the gate itself reads the score
     * stored by onScoreUpdated.
     */
    override fun onWeakScore() {
        presenterScope.launch { viewState.setSubmitEnabled(canSubmit()) }
    }

}
