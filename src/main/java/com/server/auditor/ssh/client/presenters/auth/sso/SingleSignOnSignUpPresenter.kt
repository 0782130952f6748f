/*
 * Runs single sign-on sign-up with a passphrase. It keeps the typed passphrase as bytes and rates
 * it through the strength and breach checker. On Continue it runs sign-up, then login, then API
 * key generation, and each step starts from the previous step's success callback. The presenter
 * itself implements the callback interfaces of all four helpers, so every result arrives as one of
 * the overrides below and is applied to the view inside presenterScope. passwordBytes is the
 * shared state each step reads. Failures hide progress and re-enable input so the user can retry.
 */
package com.server.auditor.ssh.client.presenters.auth.sso

import android.text.Editable
import com.valmenex.termius.libtermius.wrappers.SessionManager
import com.nulabinc.zxcvbn.Strength
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.app.auth.GenericLoginPresenter
import com.server.auditor.ssh.client.app.auth.SignUpPresenter
import com.server.auditor.ssh.client.app.interactor.PasswordStrengthInteractor
import com.server.auditor.ssh.client.app.remote.ApiKeyStorage
import com.server.auditor.ssh.client.app.remote.CallbackDispatcher
import com.server.auditor.ssh.client.app.remote.CoroutineBridge
import com.server.auditor.ssh.client.app.remote.CryptoHelper
import com.server.auditor.ssh.client.contracts.auth.SignUpView
import com.server.auditor.ssh.client.interactors.auth.LoginInteractor
import com.server.auditor.ssh.client.interactors.auth.SignUpSrpPresenter
import com.server.auditor.ssh.client.keygen.ApiKeyGenerator
import com.server.auditor.ssh.client.interactors.session.SessionInitializer
import com.server.auditor.ssh.client.interactors.sync.SyncServiceWrapper
import com.server.auditor.ssh.client.interactors.session.SessionManagerWrapper
import com.server.auditor.ssh.client.data.repositories.AuthRepository
import com.server.auditor.ssh.client.repositories.auth.CredentialsRepository
import com.server.auditor.ssh.client.repositories.device.AuthStorage
import com.server.auditor.ssh.client.repositories.localdata.LocalDataCounterRepository
import com.server.auditor.ssh.client.security.CryptoUtils
import com.server.auditor.ssh.client.synchronization.api.models.MobileDeviceHelper
import com.server.auditor.ssh.client.synchronization.api.models.user.AuthResponseModel
import com.server.auditor.ssh.client.synchronization.api.models.user.UserPlanModel
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.AuthyTokenErrorModel
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.MinimalVersionErrorModel
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import java.util.Arrays
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

/**
 * email, firebaseToken and teamId flow into sign-up, login and analytics. statusCode picks the
 * analytics action and the final screen. isPersonalDataRequired goes to the session initializer
 * after sign-up succeeds.
 */
class SingleSignOnSignUpPresenter(
        private val email: String,
        private val firebaseToken: String,
        private val teamId: Int,
        private val statusCode: Int,
        private val isPersonalDataRequired: Boolean
) : MvpPresenter<SignUpView>(), PasswordStrengthInteractor.PasswordStrengthCallback,
        LoginInteractor.LoginCallback, ApiKeyGenerator.KeyGenerationCallback,
        SignUpSrpPresenter.SignUpCallback {
    /**
     * Current passphrase, produced by toPasswordBytes from the text field. It starts empty, so
     * Continue stays blocked until text is entered, and each edit zero-fills the previous array
     * and replaces it.
     */
    private var passwordBytes = byteArrayOf()
    /**
     * Holds the most recent strength score from onScoreUpdated, not a count. canContinue compares
     * it with 3, and since zxcvbn scores run from 0 to 4, only 3 and 4 pass.
     */
    private var failedAttempts = 0
    /**
     * Analytics tracker singleton used for screen-shown, sign-up and sign-in events, and for
     * mapping teamId and statusCode to analytics values.
     */
    private val passwordHelper = AnalyticsTracker.getInstance()
    /**
     * Reports strength, warnings, suggestions and breach-check state back through this presenter's
     * PasswordStrengthCallback methods, and runs on the service locator's primary scope.
     */
    private val breachChecker =
            PasswordStrengthInteractor(
                    this,
                    ServiceLocator.instance.primaryScope,
                    AuthRepository(AppSettings.getInstance())
            )
    /**
     * Sign-up step. Its outcome returns through the SignUpCallback overrides, and onSignUpSuccess
     * moves on to login.
     */
    private val signUpInteractor = SignUpSrpPresenter(
           SignUpPresenter(),
           CallbackDispatcher(),
           this
    )
    /**
     * Built from the local database adapters on Dispatchers.IO and handed to the login interactor.
     */
    private val dbRepository = LocalDataCounterRepository(
            Dispatchers.IO,
            App.getInstance().groupDBAdapter,
            App.getInstance().hostDBAdapter,
            App.getInstance().knownHostsDBAdapter,
            App.getInstance().pfRulesDBAdapter,
            App.getInstance().sshConfigDBAdapter,
            App.getInstance().identityDBAdapter,
            App.getInstance().sshKeyDBAdapter,
            App.getInstance().tagDBAdapter,
            App.getInstance().tagHostDBAdapter,
            App.getInstance().telnetConfigDBAdapter,
            App.getInstance().lastConnectionDBAdapter
    )

    /**
     * Login step, started from startSignInProcess after sign-up succeeds. Results come back
     * through LoginCallback overrides such as onLoggedIn, onLegacyLoginRequired and the error
     * handlers.
     */
    private val signInInteractor = LoginInteractor(
            GenericLoginPresenter(),
            CredentialsRepository(
                    ServiceLocator.instance.apiClient,
                    ServiceLocator.instance.primaryScope,
                    ServiceLocator.instance.gson
            ),
            dbRepository,
            CallbackDispatcher(),
            ApiKeyStorage(),
            AuthStorage(
                    MobileDeviceHelper(),
                    AppSettings.getInstance().keyValueStorage
            ),
            CryptoHelper(
                    AppSettings.getInstance().keyValueStorage,
                    AppSettings.getInstance()
            ),
            CoroutineBridge(AnalyticsTracker.getInstance(), Dispatchers.Main),
            this
    )

    /**
     * Final step, called from continueLogin with the API key, login, user id and passphrase. It
     * reports onKeysGenerated or onKeyGenerationFail.
     */
    private val apiKeyInteractor = ApiKeyGenerator(
            AppSettings.getInstance().keyValueStorage,
            this
    )

    /**
     * Used only in onKeysGenerated, together with the session wrapper, to start a full sync and
     * clear the session once keys exist.
     */
    private val syncServiceWrapper = SyncServiceWrapper(App.getInstance().syncServiceHelper)
    private val sessionWrapper = SessionManagerWrapper(SessionManager.getInstance())
    /**
     * Called from onSignUpSuccess with isPersonalDataRequired before login begins.
     */
    private val sessionInitializer = SessionInitializer(AppSettings.getInstance().insensitiveKeyValueRepository)

    /**
     * Overwrites the current array in place and keeps its length. isPasswordEmpty therefore still
     * sees a non-empty passphrase until a new array is assigned.
     */
    private fun zeroPassword() {
        passwordBytes.fill(0)
    }

    /**
     * Runs after a successful login: it sends sign-in analytics, then hands the passphrase to key
     * generation.
     */
    private fun continueLogin(response: AuthResponseModel) {
        presenterScope.launch {
            viewState.showProgress()
            // Clears the global auth-in-progress flag before key generation starts.
            TermiusApplication.setAuthInProgress(false)

            // Plan info for analytics is null when the response carries no account.
            val model = response.bulkAccountResponse
                    .account
                    ?.let { account ->
                        UserPlanModel(account.planType, account.userId)
                    }

            passwordHelper.sendSignInSuccessEvent(email, model, passwordHelper.getAnalyticsSource(teamId))

            val apiKey = response.apiKey
            val login = email
            // The passphrase array is moved out. The field is reset to an empty array, so the
            // array now owned by key generation is not the one that zeroPassword fills later.
            val password = passwordBytes
            passwordBytes = byteArrayOf()
            val userId = response.bulkAccountResponse.account?.userId

            // If either value is null, no key generation starts and the login is reported as failed.
            if (apiKey != null && userId != null) {
                apiKeyInteractor.generateKey(apiKey, login, userId, password)
            } else {
                onLoginFailed()
            }
        }
    }

    /**
     * The error callbacks share one pattern: hide progress, re-enable input, then show a message
     * for the failure. None of them re-enables the Continue button; only the score callbacks set
     * it again.
     */
    override fun onSignUpError(message: String) {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.setInputEnabled(true)
            viewState.showErrorMessage(message)
        }
    }

    override fun onLoginFailed() {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.setInputEnabled(true)
            viewState.showUnexpectedError()
        }
    }

    override fun onSignUpUserAlreadyExists(message: String) {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.setInputEnabled(true)
            viewState.showErrorMessage(message)
        }
    }

    /**
     * Success path of login. It continues in continueLogin, which launches its own coroutine.
     */
    override fun onLoggedIn(authResponseModel: AuthResponseModel) {
        presenterScope.launch {
            continueLogin(authResponseModel)
        }
    }

    override fun onSignInInvalidCredentials(message: String) {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.setInputEnabled(true)
            viewState.showInvalidPassphraseError(message)
        }
    }

    /**
     * retryAfter may be null and is passed unchanged to the throttling message.
     */
    override fun onAuthIsBlocked(retryAfter: Int?) {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.setInputEnabled(true)
            viewState.showThrottlingError(retryAfter)
        }
    }

    override fun onSignUpNetworkError() {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.setInputEnabled(true)
            viewState.showNetworkError()
        }
    }

    override fun onCannotInitializeClientSession() {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.setInputEnabled(true)
            viewState.showUnexpectedError()
        }
    }

    override fun onLoginNetworkError() {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.setInputEnabled(true)
            viewState.showNetworkError()
        }
    }

    /**
     * The text shown is the model's toString() result.
     */
    override fun onLoginMinimalVersionError(error: MinimalVersionErrorModel) {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.setInputEnabled(true)
            viewState.showErrorMessage(error.toString())
        }
    }

    override fun appIsOutDated(message: String) {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.setInputEnabled(true)
            viewState.showErrorMessage(message)
        }
    }

    /**
     * Only hides progress. Input stays disabled, and nothing navigates here.
     */
    override fun onLoggedInToTeamWithPersonalData(authResponseModel: AuthResponseModel) {
        presenterScope.launch {
            viewState.hideProgress()
        }
    }

    /**
     * Clears progress and re-enables input without showing any message.
     */
    override fun onLoginOTPError(error: AuthyTokenErrorModel) {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.setInputEnabled(true)
        }
    }

    override fun onLoginError(details: String) {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.setInputEnabled(true)
            viewState.showErrorMessage(details)
        }
    }

    /**
     * Turns the field text into the byte form used everywhere else. The chars are copied out with
     * getChars so no String of the passphrase is created, converted to bytes, then passed through
     * CryptoUtils.bytesToHexChars and back to bytes. Each intermediate array is zero-filled as
     * soon as the next one exists, so only the returned array keeps the secret.
     */
    private fun toPasswordBytes(data: Editable): ByteArray {
        val rawBytes = CharArray(data.length)
        data.getChars(0, data.length, rawBytes, 0)
        val raw = CryptoUtils.charsToBytes(rawBytes)
        Arrays.fill(rawBytes, '\u0000')
        val chars = CryptoUtils.bytesToHexChars(raw)
        Arrays.fill(raw, 0.toByte())
        val result = CryptoUtils.charsToBytes(chars)
        Arrays.fill(chars, '\u0000')
        return result
    }

    /**
     * No message is shown. continueLogin has already emptied passwordBytes, so canContinue stays
     * false until the user edits the field again.
     */
    override fun onKeyGenerationFail(message: String) {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.setInputEnabled(true)
        }
    }

    /**
     * Last step of the flow: sync, drop the old session, mark the app authorized, wipe the
     * passphrase, then leave the screen.
     */
    override fun onKeysGenerated() {
        presenterScope.launch {
            viewState.hideProgress()

            syncServiceWrapper.startFullSync(true)
            sessionWrapper.clearSession()
            AppSettings.getInstance().setAuthorized(true)

            zeroPassword()

            // A statusCode of 120 or 121 ends the flow with result 2; any other value opens the
            // registration-success screen.
            if (statusCode == 120 || statusCode == 121) {
                viewState.finishFlowWithResult(2)
            } else {
                viewState.navigateToProTrialAccountSuccessfullyRegisteredScreen()
            }
        }
    }

    /**
     * Both score callbacks recompute canContinue from the stored score and passphrase, so the
     * button follows whatever values are current.
     */
    override fun onMatchRequiredScore() {
        presenterScope.launch {
            viewState.setContinueButtonEnabled(canContinue())
        }
    }

    override fun onWeakScore() {
        presenterScope.launch {
            viewState.setContinueButtonEnabled(canContinue())
        }
    }

    /**
     * Checker text is shown with every case-insensitive "password" replaced by "passphrase".
     */
    override fun onWarningUpdated(warning: String) {
        presenterScope.launch {
            viewState.setPasswordWarning(obfuscateSecretWords(warning))
        }
    }

    /**
     * Stores the score that canContinue reads; this callback does not touch the button itself.
     */
    override fun onScoreUpdated(strength: Strength) {
        presenterScope.launch {
            failedAttempts = strength.score
            viewState.updatePasswordStrengthScore(strength)
        }
    }

    /**
     * Only the first two suggestions are used, and a missing slot is hidden. For example, one
     * suggestion sets the first slot and hides the second, while an empty list hides both. A
     * suggestion that is present is set without calling the visibility method.
     */
    override fun onSuggestionsUpdated(suggestion: List<String>) {
        presenterScope.launch {
            val suggestions = suggestion.map { obfuscateSecretWords(it) }
            suggestions.getOrNull(0)?.let { viewState.setFirstSuggestion(it) } ?: viewState.updateFirstSuggestionVisibility(false)
            suggestions.getOrNull(1)?.let { viewState.setSecondSuggestion(it) } ?: viewState.updateSecondSuggestionVisibility(false)
        }
    }

    override fun onHibpCheckInfoIsNotAvailable() {
        presenterScope.launch {
            viewState.setHibpCheckInfoVisible(false)
        }
    }

    override fun onHibpCheckInfoReady() {
        presenterScope.launch {
            viewState.setHibpCheckInfoVisible(true)
        }
    }

    override fun onHibpCheckFinished() {
        presenterScope.launch {
            viewState.setHibpCheckProgressVisible(false)
        }
    }

    override fun onHibpCheckProcessing() {
        presenterScope.launch {
            viewState.setHibpCheckProgressVisible(true)
        }
    }

    /**
     * Shows a generic failure under the passphrase field and hides the warning. It also hides both
     * the progress indicator and the check button.
     */
    override fun onUnableToCheckPasswordBreaches() {
        presenterScope.launch {
            val message = TermiusApplication.getTermiusAppContext().getString(R.string.hibp_checking_something_went_wrong)

            viewState.showPassphraseError(message)
            viewState.updatePasswordWarningVisibility(false)

            viewState.setHibpCheckProgressVisible(false)
            viewState.setHibpCheckButtonVisible(false)
        }
    }

    override fun onHibpCheckingIsAvailable() {
        presenterScope.launch {
            viewState.showHibpCheckingSuggestion()
        }
    }

    override fun onHibpCheckingIsNotAvailable() {
        presenterScope.launch {
            viewState.setHibpCheckButtonVisible(false)
        }
    }

    /**
     * The button is hidden before the check starts. The check runs on the passphrase bytes current
     * at tap time.
     */
    fun onHibpCheckButtonClicked() {
        presenterScope.launch {
            viewState.setHibpCheckButtonVisible(false)
            breachChecker.checkHaveIBeenPwned(passwordBytes)
        }
    }

    /**
     * A null editable is ignored and the previous passphrase is kept. Otherwise the old array is
     * zeroed before the new one is built.
     */
    fun onPassphraseEntered(editable: Editable?) {
        presenterScope.launch {
            if (editable != null) {
                zeroPassword()
                passwordBytes = toPasswordBytes(editable)
                breachChecker.measurePasswordStrength(passwordBytes, listOf(email))
            }
        }
    }

    /**
     * Builds the new bytes before zeroing the old array, unlike onPassphraseEntered. In both cases
     * the email is passed as extra input for the strength rating.
     */
    fun onPasswordTextChanged(data: Editable) {
        presenterScope.launch {
            val bytes = toPasswordBytes(data)
            zeroPassword()
            passwordBytes = bytes
            breachChecker.measurePasswordStrength(passwordBytes, listOf(email))
        }
    }

    /**
     * The guard repeats the button's enablement rule: an empty passphrase or a score below 3 makes
     * the tap do nothing. Otherwise input and the button stay locked until a callback re-enables
     * input.
     */
    fun onContinueButtonClicked() {
        presenterScope.launch {
            if (!canContinue()) {
                return@launch
            }

            viewState.setInputEnabled(false)
            viewState.setContinueButtonEnabled(false)
            viewState.showProgress()

            startSignUpProcess()
        }
    }

    fun onHowDoWeKnowButtonClicked() {
        presenterScope.launch {
            viewState.openHowDoWeKnowLink()
        }
    }

    /**
     * Retries the given credentials through the legacy login path. Its result arrives through the
     * same LoginCallback overrides.
     */
    override fun onLegacyLoginRequired(credentials: LoginInteractor.AuthenticationCredentials) {
        presenterScope.launch {
            signInInteractor.loginLegacy(credentials)
        }
    }

    override fun onClientNotAgreeServerPublicData() {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.setInputEnabled(true)
            viewState.showUnexpectedError()
        }
    }

    override fun onSignUpInvalidReCaptcha(message: String) {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.setInputEnabled(true)
        }
    }

    /**
     * Sign-up is done: log it, initialize the session, then log in with the same email, passphrase
     * and token.
     */
    override fun onSignUpSuccess() {
        presenterScope.launch {
            logSignUpEvent()
            sessionInitializer.initialize(isPersonalDataRequired)
            startSignInProcess()
        }
    }

    override fun onSignInUnexpectedError() {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.setInputEnabled(true)
            viewState.showUnexpectedError()
        }
    }

    override fun onSignUpUnexpectedError() {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.setInputEnabled(true)
            viewState.showUnexpectedError()
        }
    }

    override fun onSignUpThrottlingError() {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.setInputEnabled(true)
            viewState.showThrottlingError(null)
        }
    }

    /**
     * True only when a passphrase exists and the stored score is 3 or more. For example, score 4
     * with text passes and score 2 does not.
     */
    private fun canContinue() = !isPasswordEmpty() && hasReachedAttemptLimit()

    private fun isPasswordEmpty() = passwordBytes.isEmpty()

    private fun hasReachedAttemptLimit() = failedAttempts >= 3

    private fun obfuscateSecretWords(text: String): String {
        return text.replace("password", "passphrase", true)
    }

    /**
     * statusCode chooses the analytics action and teamId chooses the source.
     */
    private fun logSignUpEvent() {
        with(passwordHelper) {
            sendSignUpSuccessEvent(email, getAnalyticsAction(statusCode), getAnalyticsSource(teamId))
        }
    }

    /**
     * Hands the current passphrase array to the sign-up interactor. Its result arrives through the
     * SignUpCallback overrides.
     */
    private fun startSignUpProcess() {
        presenterScope.launch {
            // The third parameter keeps its default value.
            signUpInteractor.startSignUp(
                    email,
                    passwordBytes,
                    null,
                    firebaseToken,
                    true
            )
        }
    }

    /**
     * Locks the UI again before login, which uses the same passphrase array that sign-up received.
     */
    private fun startSignInProcess() {
        presenterScope.launch {
            viewState.showProgress()
            viewState.setInputEnabled(false)
            viewState.setContinueButtonEnabled(false)
            signInInteractor.startGrpcLogin(
                    LoginInteractor.AuthenticationCredentials(
                            username = email,
                            encodedPasswordByteArray = passwordBytes,
                            firebaseToken = firebaseToken
                    )
            )
        }
    }

    override fun onAccountLocked() {
        // Intentionally empty.
    }

    override fun onSignUpFailed() {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.setInputEnabled(true)
            viewState.showUnexpectedError()
        }
    }

    /**
     * The server's message is shown unchanged.
     */
    override fun onUserScheduledToDelete(message: String) {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.setInputEnabled(true)
            viewState.showErrorMessage(message)
        }
    }

    /**
     * Logs the screen-shown event with the team source, then sets up the view and the action bar.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        presenterScope.launch {
            passwordHelper.sendSignUpScreenShownEvent(passwordHelper.getAnalyticsSource(teamId))
            viewState.initView()
            viewState.initActionBar()
        }
    }

    /**
     * Wipes the passphrase bytes before navigating up.
     */
    fun onBackPressed() {
        presenterScope.launch {
            zeroPassword()
            viewState.navigateUp()
        }
    }

    companion object
}
