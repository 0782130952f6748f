/*
 * Runs the account registration screen. It checks the email and password input, signs the user up,
 * logs the new account in, generates its keys, starts sync, and reports each result to the view
 * through Moxy's viewState. Email sign-up runs from the register button to reCAPTCHA, then
 * beginSignUp and signUpHelper; success leads to startLoginProcess, then handleAuthResponse,
 * sessionInteractor.generateKey and finally onKeysGenerated. Google and Apple sign-in go through
 * proceedSingleSignOn to loginInteractor. The email, the password bytes and the password score are
 * shared by form validation and by every step, and the password array is zeroed when it is
 * replaced or no longer needed.
 */
package com.server.auditor.ssh.client.presenters.auth

import android.app.Activity
import android.content.Intent
import com.valmenex.termius.libtermius.wrappers.SessionManager
import com.nulabinc.zxcvbn.Strength
import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.app.interactor.PasswordStrengthInteractor
import com.server.auditor.ssh.client.app.remote.ApiKeyStorage
import com.server.auditor.ssh.client.app.remote.CallbackDispatcher
import com.server.auditor.ssh.client.app.remote.CoroutineBridge
import com.server.auditor.ssh.client.app.remote.CryptoHelper
import com.server.auditor.ssh.client.app.auth.GenericLoginPresenter
import com.server.auditor.ssh.client.app.auth.SignUpPresenter
import com.server.auditor.ssh.client.auth.SocialSignInManager
import com.server.auditor.ssh.client.contracts.auth.RegistrationView
import com.server.auditor.ssh.client.interactors.auth.LoginInteractor
import com.server.auditor.ssh.client.interactors.auth.SignUpSrpPresenter
import com.server.auditor.ssh.client.interactors.auth.SsoInteractor
import com.server.auditor.ssh.client.keygen.ApiKeyGenerator
import com.server.auditor.ssh.client.interactors.session.SessionManagerWrapper
import com.server.auditor.ssh.client.interactors.session.SessionInitializer
import com.server.auditor.ssh.client.interactors.sync.SyncServiceWrapper
import com.server.auditor.ssh.client.repositories.device.AuthStorage
import com.server.auditor.ssh.client.repositories.localdata.LocalDataCounterRepository
import com.server.auditor.ssh.client.data.repositories.AuthRepository
import com.server.auditor.ssh.client.repositories.auth.CredentialsRepository
import com.server.auditor.ssh.client.repositories.api.SsoRepository
import com.server.auditor.ssh.client.synchronization.SyncIntentService
import com.server.auditor.ssh.client.synchronization.api.models.MobileDeviceHelper
import com.server.auditor.ssh.client.synchronization.api.models.user.AuthResponseModel
import com.server.auditor.ssh.client.synchronization.api.models.user.UserPlanModel
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.AuthyTokenErrorModel
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.MinimalVersionErrorModel
import com.server.auditor.ssh.client.utils.analytics.AnalyticsEvents
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.server.auditor.ssh.client.contracts.auth.RegistrationViewState
import moxy.InjectViewState
import moxy.MvpPresenter
import moxy.presenterScope

/**
 * Takes the screen mode, the prefilled email, the rememberMe flag, optional welcome parameters and
 * the team-admin-invite flag. Mode and isTeamAdminInvite are passed on to the login and single
 * sign-on screens. The presenter is the callback for its strength, sign-up, single sign-on, login
 * and key interactors, so their results arrive in the override methods below.
 */
@InjectViewState(value = RegistrationViewState::class)
class RegistrationPresenter(
    private var mode: Int,
    internal var email: String,
    private var rememberMe: Boolean,
    private val welcomeScreenParams: Map<String, String>?,
    private val isTeamAdminInvite: Boolean
) : MvpPresenter<RegistrationView>(),
    SsoInteractor.SsoCallback,
    LoginInteractor.LoginCallback,
    SignUpSrpPresenter.SignUpCallback,
    ApiKeyGenerator.KeyGenerationCallback,
    SocialSignInManager.SignInCallback,
    PasswordStrengthInteractor.PasswordStrengthCallback {

    /**
     * Analytics tracker singleton. It is used for event tracking and also for storing the email in
     * saveEmailCredentials.
     */
    private val preferences = AnalyticsTracker.getInstance()

    /**
     * Password kept as raw bytes, which wipePassword zeroes in place. It starts empty, which keeps
     * isFormValid false.
     */
    internal var password: ByteArray = byteArrayOf()
    /**
     * Last score stored by onScoreUpdated. It starts at 0, so the form stays invalid until a score
     * of at least PASSWORD_MINIMUM_REQUIREMENTS arrives.
     */
    private var passwordScore: Int = 0

    /**
     * Holds the PasswordEnteredJob for the latest password input. onPasswordEntered cancels the
     * earlier job when newer input arrives.
     */
    private var signUpJob: Job? = null

    /**
     * Built over the app's database adapters with Dispatchers.IO, and handed only to the login
     * interactor below.
     */
    private val localRepository = LocalDataCounterRepository(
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
        App.getInstance().lastConnectionDBAdapter,
    )

    /**
     * Module-visible, with this presenter as its callback. onHibpCheckButtonClicked asks it for
     * the breach check on the current password bytes.
     */
    internal val passwordStrengthInteractor = PasswordStrengthInteractor(
        this,
        ServiceLocator.instance.primaryScope,
        AuthRepository(AppSettings.getInstance())
    )

    /**
     * startSignUpProcess is the only caller of its startSignUp.
     */
    private val signUpHelper = SignUpSrpPresenter(
        SignUpPresenter(),
        CallbackDispatcher(),
        this
    )

    /**
     * Single sign-on interactor. proceedSingleSignOn is its only user.
     */
    private val loginInteractor: SsoInteractor = SsoInteractor(
        SsoRepository(
            ServiceLocator.instance.apiClient,
            ServiceLocator.instance.primaryScope,
            ServiceLocator.instance.gson
        ),
        callback = this
    )

    /**
     * Logs in the freshly created account. startLoginProcess calls startGrpcLogin on it, and
     * onLegacyLoginRequired calls loginLegacy with the same credentials.
     */
    private val signUpInteractor: LoginInteractor = LoginInteractor(
        GenericLoginPresenter(),
        CredentialsRepository(
            ServiceLocator.instance.apiClient,
            ServiceLocator.instance.primaryScope,
            ServiceLocator.instance.gson
        ),
        localRepository,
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
        CoroutineBridge(
            AnalyticsTracker.getInstance(),
            Dispatchers.Main
        ),
        callback = this
    )

    /**
     * Key generator. handleAuthResponse is its only caller and passes the API key, email, user id
     * and a copy of the password.
     */
    private val sessionInteractor: ApiKeyGenerator = ApiKeyGenerator(
        AppSettings.getInstance().keyValueStorage,
        this
    )

    /**
     * Used only in onKeysGenerated, to start a full sync.
     */
    private val syncInteractor: SyncServiceWrapper = SyncServiceWrapper(App.getInstance().syncServiceHelper)

    /**
     * Used only in onKeysGenerated, to clear the SessionManager session.
     */
    private val sessionManagerHelper: SessionManagerWrapper = SessionManagerWrapper(SessionManager.getInstance())

    /**
     * Used only in onSignUpSuccess, where it is initialized with the invite flag before login
     * starts.
     */
    private val insensitiveKeyValueInteractor = SessionInitializer(AppSettings.getInstance().insensitiveKeyValueRepository)

    /**
     * Moxy calls this only for the first attached view, so the tracking and visibility setup here
     * run once per presenter.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // In onboarding mode, records the skip-sign-up event before the view is initialized.
        setupAccountDefaults()
        viewState.initView()
        viewState.updatePasswordViewsVisibility(true)
        val welcomeVariant = onOptionalWelcomeVariant()
        // Continuing without an account is offered only in onboarding mode, where the variant is non-null, and only
        // when the variant is not "NextToPickYourSetup".
        viewState.updateContinueWithoutAccountVisibility(welcomeVariant != "NextToPickYourSetup" && welcomeVariant != null)
        viewState.initSSO()
        // Only modes 120 and 121 add a subtitle. Every other mode keeps the default title alone.
        when (mode) {
            120 -> viewState.showSubtitleForQuickImportRequest()
            121 -> viewState.showSubtitleForBackUpAndSyncRequest()
        }
        // The why-create-account section is hidden only in onboarding mode with the "Baseline" variant. This includes
        // the case where no welcome parameters were passed.
        viewState.updateWhyCreateAccountSectionVisibility(!(mode == MODE_SIGNUP_ONBOARDING && welcomeVariantOrDefault() == "Baseline"))
    }

    /**
     * Login after sign-up succeeded. handleAuthResponse validates the response and starts key
     * generation.
     */
    override fun onLoggedIn(authResponseModel: AuthResponseModel) {
        presenterScope.launch {
            handleAuthResponse(authResponseModel)
        }
    }

    /**
     * Retries with the same credentials through the legacy login, whose result comes back through
     * these same callbacks.
     */
    override fun onLegacyLoginRequired(credentials: LoginInteractor.AuthenticationCredentials) {
        presenterScope.launch {
            signUpInteractor.loginLegacy(credentials)
        }
    }

    /**
     * Like most error callbacks below, this hides the progress dialog and re-enables the inputs
     * that beginSignUp or startLoginProcess disabled, so the user can retry, then shows the
     * message.
     */
    override fun onLoginError(details: String) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.updateInputFieldsEnabling(true)
            viewState.showErrorSnackBar(details)
        }
    }

    override fun onSignUpError(message: String) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.updateInputFieldsEnabling(true)
            viewState.showErrorSnackBar(message)
        }
    }

    override fun appIsOutDated(message: String) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.updateInputFieldsEnabling(true)
            viewState.showErrorSnackBar(message)
        }
    }

    override fun onUserScheduledToDelete(message: String) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.updateInputFieldsEnabling(true)
            viewState.showErrorSnackBar(message)
        }
    }

    /**
     * Shows a dialog instead of a snackbar. Accepting it leads to onAcceptExistingAccountDialog,
     * which opens the login screen with the entered email.
     */
    override fun onSignUpUserAlreadyExists(message: String) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.updateInputFieldsEnabling(true)
            viewState.showExistingAccountDialog()
        }
    }

    override fun onGoogleAuthenticated(token: String, email: String) {
        presenterScope.launch {
            viewState.showProgressDialog()
            // 1 selects Google sign-in
            proceedSingleSignOn(token, email, 1)
        }
    }

    /**
     * Unlike the sign-up error callbacks, this leaves input enabling unchanged and puts the error
     * on the email field.
     */
    override fun onGoogleError(error: String) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.showEmailFieldError(error)
        }
    }

    /**
     * No progress dialog is shown here, but proceedSingleSignOn shows one before it starts.
     */
    override fun onAppleAuthenticated(token: String, email: String) {
        presenterScope.launch {
            // 2 selects Apple sign-in
            proceedSingleSignOn(token, email, 2)
        }
    }

    override fun onAppleError(error: String) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.showEmailFieldError(error)
        }
    }

    override fun onLoggedInToTeamWithPersonalData(authResponseModel: AuthResponseModel) {
    }

    override fun onAccountLocked() {
    }

    override fun onSignInInvalidCredentials(message: String) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.updateInputFieldsEnabling(true)
            viewState.showInvalidCredentialsError(message)
        }
    }

    override fun onSignUpInvalidReCaptcha(message: String) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.updateInputFieldsEnabling(true)
            viewState.showEmailFieldError(message)
        }
    }

    /**
     * Unlike onSignUpNetworkError and onLoginNetworkError, this leaves input enabling unchanged.
     */
    override fun onNetworkError() {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.showNetworkError()
        }
    }

    override fun onSignUpNetworkError() {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.updateInputFieldsEnabling(true)
            viewState.showNetworkError()
        }
    }

    override fun onLoginNetworkError() {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.updateInputFieldsEnabling(true)
            viewState.showNetworkError()
        }
    }

    /**
     * Only hides the progress dialog. A cancelled attempt shows no error.
     */
    override fun onUserCancelled() {
        presenterScope.launch {
            viewState.hideProgressDialog()
        }
    }

    override fun onSignInUnexpectedError() {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.updateInputFieldsEnabling(true)
            viewState.showUnexpectedError()
        }
    }

    override fun onSignUpUnexpectedError() {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.updateInputFieldsEnabling(true)
            viewState.showUnexpectedError()
        }
    }

    /**
     * Routes to onSignUpUnexpectedError, so both end in the same unexpected-error state.
     */
    override fun onSignUpFailed() {
        presenterScope.launch {
            onSignUpUnexpectedError()
        }
    }

    /**
     * Passes null, so the blocked dialog gets no unlock time, whereas onAuthIsBlocked forwards
     * one.
     */
    override fun onSignUpThrottlingError() {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.updateInputFieldsEnabling(true)
            viewState.showAuthBlockedDialog(null)
        }
    }

    /**
     * The token error details are not shown; the generic unexpected error is shown instead.
     */
    override fun onLoginOTPError(error: AuthyTokenErrorModel) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.updateInputFieldsEnabling(true)
            viewState.showUnexpectedError()
        }
    }

    /**
     * The snackbar text is the error model's toString result.
     */
    override fun onLoginMinimalVersionError(error: MinimalVersionErrorModel) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.updateInputFieldsEnabling(true)
            viewState.showErrorSnackBar(error.toString())
        }
    }

    override fun onFirebaseAuthWarning(message: String) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.showInfoSnackBar(message)
        }
    }

    override fun onFirebaseDetectActionThrottled(timeToUnlock: Int) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.showThrottlingError(timeToUnlock.toInt())
        }
    }

    override fun onFirebaseDetectActionFailed(error: String) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.showEmailFieldError(error)
        }
    }

    /**
     * Hands the token, the unlock time and the social flag to the single sign-on sign-in screen.
     */
    override fun onFirebaseSignInRequire(firebaseToken: String, timeToUnlock: Int, isSocial: Boolean) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.showSingleSignOnSignInScreen(firebaseToken, timeToUnlock, isSocial)
        }
    }

    /**
     * Passes mode and isTeamAdminInvite on, so the sign-up screen keeps this screen's context.
     */
    override fun onFirebaseSignUpRequire(firebaseToken: String, email: String, status: Int) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.showSingleSignOnSignUpScreen(email, firebaseToken, status, mode, isTeamAdminInvite)
        }
    }

    override fun onLoginFailed() {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.updateInputFieldsEnabling(true)
            viewState.showUnexpectedError()
        }
    }

    /**
     * A null timeToUnlock is forwarded to the dialog as is.
     */
    override fun onAuthIsBlocked(timeToUnlock: Int?) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.updateInputFieldsEnabling(true)
            viewState.showAuthBlockedDialog(timeToUnlock)
        }
    }

    override fun onCannotInitializeClientSession() {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.updateInputFieldsEnabling(true)
            viewState.showUnexpectedError()
        }
    }

    override fun onClientNotAgreeServerPublicData() {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.updateInputFieldsEnabling(true)
            viewState.showUnexpectedError()
        }
    }

    /**
     * The steps run in order: save the email (skipped when rememberMe is false), initialize the
     * insensitive key-value state with the invite flag, then log in with the same email and
     * password.
     */
    override fun onSignUpSuccess() {
        presenterScope.launch {
            saveEmailCredentials()
            insensitiveKeyValueInteractor.initialize(isTeamAdminInvite)
            startLoginProcess()
        }
    }

    override fun onKeyGenerationFail(message: String) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.updateInputFieldsEnabling(true)
            viewState.showErrorSnackBar(message)
        }
    }

    /**
     * Last step of email registration. It starts a full sync with the rememberMe flag, clears the
     * session manager's session, marks the app authorized, drops the password and then navigates.
     */
    override fun onKeysGenerated() {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.updateInputFieldsEnabling(true)
            syncInteractor.startFullSync(rememberMe)
            sessionManagerHelper.clearSession()
            // The new account is signed in once its keys exist, as the single sign-on sign-up marks it.
            AppSettings.getInstance().setAuthorized(true)
            viewState.clearPasswordInputField()
            // The sign-up, login and key calls each received a copyOf of the password, so zeroing
            // the presenter's array here leaves their inputs intact.
            wipePassword()

            // With rememberMe on, modes 120 and 121 finish with RESULT_OK and every other mode shows
            // the account-created screen. With rememberMe off, the free success screen shows.
            if (rememberMe) {
                if (mode != 120 && mode != 121) viewState.showTrialAccountSuccessfullyCreatedScreen()
                else viewState.finishWithResult(Activity.RESULT_OK)
            } else viewState.showFreeSuccessScreen()
        }
    }

    override fun onHibpCheckFinished() {
        presenterScope.launch {
            viewState.updateHibpCheckingProgressVisibility(false)
        }
    }

    override fun onHibpCheckInfoIsNotAvailable() {
        presenterScope.launch {
            viewState.updateHowDoWeKnowVisibility(false)
        }
    }

    override fun onHibpCheckInfoReady() {
        presenterScope.launch {
            viewState.updateHowDoWeKnowVisibility(true)
        }
    }

    /**
     * Shows the breach-check progress indicator. onHibpCheckFinished or
     * onUnableToCheckPasswordBreaches hides it again.
     */
    override fun onHibpCheckProcessing() {
        presenterScope.launch {
            viewState.updateHibpCheckingProgressVisibility(true)
        }
    }

    override fun onHibpCheckingIsAvailable() {
        presenterScope.launch {
            viewState.showHibpCheckingSuggestion()
        }
    }

    override fun onHibpCheckingIsNotAvailable() {
        presenterScope.launch {
            viewState.updateHibpButtonVisibility(false)
        }
    }

    /**
     * Recomputes only the register button state. The score itself comes from passwordScore, which
     * onScoreUpdated sets.
     */
    override fun onMatchRequiredScore() {
        presenterScope.launch {
            viewState.updateRegisterButtonEnabling(isFormValid())
        }
    }

    /**
     * Same as onMatchRequiredScore: the button follows isFormValid, so a weak score disables it
     * through isPasswordScoreAcceptable.
     */
    override fun onWeakScore() {
        presenterScope.launch {
            viewState.updateRegisterButtonEnabling(isFormValid())
        }
    }

    /**
     * Stores the score for validation without re-evaluating the button. The indicator is shown
     * only while the password array has non-zero length; for example, score 3 with 10 bytes shows
     * it.
     */
    override fun onScoreUpdated(strength: Strength) {
        presenterScope.launch {
            passwordScore = strength.score
            viewState.updatePasswordStrengthScore(strength)
            viewState.updatePasswordStrengthScoreVisibility(password.isNotEmpty())
        }
    }

    override fun onSuggestionsUpdated(suggestion: List<String>) {
        presenterScope.launch {
            SuggestionsUpdateJob(suggestion)
        }
    }

    override fun onWarningUpdated(warning: String) {
        presenterScope.launch {
            WarningUpdateJob(warning)
        }
    }

    /**
     * Shows the error and turns off the warning, the progress indicator and the check button
     * together.
     */
    override fun onUnableToCheckPasswordBreaches() {
        presenterScope.launch {
            viewState.showHIBPCheckingError()
            viewState.updatePasswordWarningVisibility(false)
            viewState.updateHibpCheckingProgressVisibility(false)
            viewState.updateHibpButtonVisibility(false)
        }
    }

    fun onBackPressed() {
        presenterScope.launch {
            viewState.navigateUp()
        }
    }

    /**
     * Shows the card opposite to the input visibility the view reports: true hides the card, false
     * shows it.
     */
    fun onWhyCreateAccountPressed(isInputVisible: Boolean) {
        presenterScope.launch {
            viewState.updateWhyCreateAccountCardVisibility(!isInputVisible)
        }
    }

    fun onReCaptchaFailure() {
        presenterScope.launch {
            viewState.showReCaptchaError()
        }
    }

    /**
     * Entry into sign-up once reCAPTCHA passes. The token goes with the sign-up request.
     */
    fun onReCaptchaSuccess(reCaptchaToken: String) {
        presenterScope.launch {
            beginSignUp(reCaptchaToken)
        }
    }

    fun onEmailInputGotFocus() {
        presenterScope.launch {
            viewState.updateWhyCreateAccountCardVisibility(false)
        }
    }

    /** Handles email input changed event, updates validation fields */
    fun onEmailEntered(newEmail: String) {
        // Every email change updates the stored email and re-evaluates the register button.
        presenterScope.launch {
            email = newEmail
            viewState.updateRegisterButtonEnabling(isFormValid())
        }
    }

    fun onPasswordRequirementNoteClicked() {
        presenterScope.launch {
            viewState.openPasswordRequirementLink()
        }
    }

    /**
     * Does not start sign-up itself. The reCAPTCHA result decides, through onReCaptchaSuccess or
     * onReCaptchaFailure.
     */
    fun onRegisterButtonClicked() {
        presenterScope.launch {
            viewState.showReCaptcha()
        }
    }

    /**
     * Returns null outside onboarding mode, whatever the params hold. In mode 109, params without
     * the key give "Baseline".
     */
    fun onOptionalWelcomeVariant(): String? {
        if (mode == MODE_SIGNUP_ONBOARDING) {
            return welcomeVariantOrDefault()
        }
        return null
    }

    /**
     * Reads the "android_welcome_screen_V3" entry. A null map and a missing key both give
     * "Baseline".
     */
    private fun welcomeVariantOrDefault(): String {
        return welcomeScreenParams?.get("android_welcome_screen_V3") ?: "Baseline"
    }
    /**  Handles Google Sign In click */
    fun onGoogleSignInButtonClicked() {
        presenterScope.launch {
            viewState.tryToAuthenticateWithGoogle()
        }
    }

    fun onAlreadyHaveAnAccountButtonClicked() {
        presenterScope.launch {
            // Wipes the password before leaving for login. Only the email, mode and invite flag
            // are carried over.
            wipePassword()
            viewState.showLoginScreen(email, mode, isTeamAdminInvite)
            viewState.clearPasswordInputField()
        }
    }

    /** Handles Continue without account button click */
    fun onContinueWithoutAccountButtonClicked() {
        presenterScope.launch {
            // Records the skip in analytics before the password state is cleared.
            preferences.skipAccount()
            viewState.clearPasswordInputField()
            wipePassword()
            // The welcome flow ends on the free plan, as its free option does.
            viewState.showFreeSuccessScreen()
        }
    }

    fun onAppleSignInButtonClicked() {
        presenterScope.launch {
            viewState.tryToAuthenticateWithApple()
        }
    }

    fun onAcceptExistingAccountDialog() {
        presenterScope.launch {
            // Reached from the existing-account dialog. It carries the email, mode and invite flag
            // to login and drops the password.
            viewState.showLoginScreen(email, mode, isTeamAdminInvite)
            viewState.clearPasswordInputField()
            wipePassword()
        }
    }

    fun onSignOnWithGoogleDataReceived(data: Intent?) {
        presenterScope.launch {
            viewState.startGoogleSignOnProcess(data)
        }
    }

    fun onHibpCheckButtonClicked() {
        presenterScope.launch {
            // Hides the button before the check starts, so it can't be pressed again meanwhile.
            // The live password array is passed, not a copy.
            viewState.updateHibpButtonVisibility(false)
            passwordStrengthInteractor.checkHaveIBeenPwned(password)
        }
    }

    fun onHowDoWeKnowButtonClicked() {
        presenterScope.launch {
            viewState.openHowDoWeKnowLink()
        }
    }

    fun onTermsButtonClicked() {
        presenterScope.launch {
            viewState.openTermsLink()
        }
    }

    /** Handles password input field text change event */
    fun onPasswordEntered(password: ByteArray) {
        presenterScope.launch {
            // Zeroes the previous array before taking the new one, so the old bytes don't linger.
            // The caller's array is held without copying and will itself be zeroed by the next
            // call or wipe.
            wipePassword()
            // The qualified this is needed because the parameter shadows the field.
            this@RegistrationPresenter.password = password

            // Cancels the earlier PasswordEnteredJob, so the job for the latest input is the one
            // that keeps running.
            signUpJob?.cancel()
            signUpJob = presenterScope.launch { PasswordEnteredJob() }
        }
    }

    /**
     * Runs on every attach, not only the first, so a recreated view gets the current email back.
     */
    override fun attachView(view: RegistrationView?) {
        super.attachView(view)
        viewState.updateEmailField(email)
    }

    /**
     * Starts the sign up with the given reCaptcha token
     */
    private fun beginSignUp(reCaptchaToken: String) {
        // The inputs stay disabled until an error callback or onKeysGenerated enables them again.
        viewState.updateInputFieldsEnabling(false)
        startSignUpProcess(reCaptchaToken)
    }

    /**
     * Handles single sign-on calls
     */
    private fun proceedSingleSignOn(token: String, userEmail: String, method: Int) {
        // The progress dialog is shown synchronously, before the single sign-on call is launched.
        viewState.showProgressDialog()
        presenterScope.launch {
            loginInteractor.startSso(token, userEmail, method)
        }
    }

    /**
     * Starts sign up via signup API
     */
    private fun startSignUpProcess(reCaptchaToken: String) {
        presenterScope.launch {
            // Passes a copy, so later wipes of the presenter's array don't zero the bytes the
            // sign-up uses.
            signUpHelper.startSignUp(email, password.copyOf(), reCaptchaToken, null, rememberMe)
        }
    }

    private fun startLoginProcess() {
        // The email and a copy of the password are captured before launching, so edits or wipes
        // after this point don't change the credentials that are sent.
        val userEmail = email
        val userPassword = password.copyOf()

        viewState.updateInputFieldsEnabling(false)

        val credentials = LoginInteractor.AuthenticationCredentials(userEmail, userPassword)
        presenterScope.launch {
            signUpInteractor.startGrpcLogin(credentials)
        }
    }

    private fun setupAccountDefaults() {
        if (mode == MODE_SIGNUP_ONBOARDING) {
            preferences.trackSkipSignUp()
        }
    }

    private fun saveEmailCredentials() {
        // Without rememberMe the email is not stored.
        if (!rememberMe) {
            return
        }

        // The setting id is derived from the screen mode.
        preferences.saveEmail(email, preferences.getSettingId(mode), preferences.getSetting(0))
    }

    /**
     * Handle auth response model
     */
    private fun handleAuthResponse(authModel: AuthResponseModel) {
        // apiKey, a non-empty password, a non-empty email and a userId must all be present; if any
        // is missing, onLoginFailed shows the unexpected error. Example: a null account gives a
        // null userId, which fails.
        val apiKey = authModel.apiKey
        val userPassword = password.copyOf()
        val userEmail = email
        val userId = authModel.bulkAccountResponse.account?.userId

        if (apiKey != null && userPassword.isNotEmpty() && userEmail.isNotEmpty() && userId != null) {
            // Resets the application session before tracking and key generation begin for the new
            // account.
            TermiusApplication.resetSession(false)

            // In this branch userId is non-null, so the account read here is non-null too and
            // userPlan is built.
            val userPlan = authModel.bulkAccountResponse.account?.let {
                UserPlanModel(it.planType, it.userId)
            }
            preferences.trackUser(userEmail, userPlan, AnalyticsEvents.SettingKey.EMAIL)
            // The account is saved before key generation starts, within the same coroutine.
            presenterScope.launch {
                SyncIntentService.saveAccount(authModel.bulkAccountResponse)
                sessionInteractor.generateKey(apiKey, userEmail, userId, userPassword)
            }
        } else {
            onLoginFailed()
        }
    }

    /**
     * Example: email "a@b" with a non-empty password scored 3 gives true; a score of 2 or a blank
     * email gives false.
     */
    private fun isFormValid(): Boolean {
        return !isPasswordEmpty() && isPasswordScoreAcceptable() && isEmailValid()
    }

    private fun isEmailValid(): Boolean {
        // Blank strings such as "  " fail here as well as empty ones.
        return email.isNotEmpty() && !email.isBlank()
    }

    private fun isPasswordEmpty(): Boolean {
        // Checks only the length, so a zeroed array of non-zero length counts as not empty.
        return password.isEmpty()
    }

    private fun isPasswordScoreAcceptable(): Boolean {
        return passwordScore >= PASSWORD_MINIMUM_REQUIREMENTS
    }

    private fun wipePassword() {
        // Zeroes the current array in place. Its length stays the same, and any holder of the same
        // reference sees the zeros.
        password.fill(0)
    }

    companion object {
        /**
         * Onboarding mode. It turns on skip tracking, the welcome-variant lookup and the
         * "Baseline" rule for hiding the section.
         */
        const val MODE_SIGNUP_ONBOARDING = 109

        /**
         * Minimum zxcvbn score, on its 0–4 scale, that the register button needs.
         */
        const val PASSWORD_MINIMUM_REQUIREMENTS = 3
    }
}
