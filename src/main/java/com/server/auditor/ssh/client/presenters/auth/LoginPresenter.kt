/*
 * Drives the sign-in screen: view actions arrive as public methods and start work in one of the
 * interactors (password login, password reset, social sign-on, enterprise SSO, key generation).
 * Those interactors answer through the callbacks implemented here, which update the view through
 * viewState. Most methods run their work in presenterScope, so it is tied to the presenter's
 * lifetime. The email and the password bytes are shared state, filled from the view and read by
 * startLogin and continueLogin. A successful login runs continueLogin, then generateKey, then
 * onKeysGenerated, which starts a full sync, marks the account logged in and finishes the screen.
 */
package com.server.auditor.ssh.client.presenters.auth

import android.content.Intent
import com.valmenex.termius.libtermius.wrappers.SessionManager
import com.valmenex.terminal.utils.log.ErrorLogger
import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.app.auth.GenericLoginPresenter
import com.server.auditor.ssh.client.app.remote.ApiKeyStorage
import com.server.auditor.ssh.client.app.remote.CallbackDispatcher
import com.server.auditor.ssh.client.app.remote.CoroutineBridge
import com.server.auditor.ssh.client.app.remote.CryptoHelper
import com.server.auditor.ssh.client.auth.SocialSignInManager
import com.server.auditor.ssh.client.contracts.auth.AuthState
import com.server.auditor.ssh.client.contracts.auth.Login2faAuthResponseModel
import com.server.auditor.ssh.client.contracts.auth.LoginView
import com.server.auditor.ssh.client.interactors.auth.EnterpriseSsoInteractor
import com.server.auditor.ssh.client.interactors.auth.LoginInteractor
import com.server.auditor.ssh.client.interactors.auth.ResetPasswordInteractor
import com.server.auditor.ssh.client.interactors.auth.SsoInteractor
import com.server.auditor.ssh.client.keygen.ApiKeyGenerator
import com.server.auditor.ssh.client.interactors.session.SessionManagerWrapper
import com.server.auditor.ssh.client.interactors.sync.SyncServiceWrapper
import com.server.auditor.ssh.client.presenters.welcome.WelcomeScreenPresenter
import com.server.auditor.ssh.client.repositories.auth.AuthTokenRepository
import com.server.auditor.ssh.client.repositories.auth.CredentialsRepository
import com.server.auditor.ssh.client.repositories.auth.DomainSsoRepository
import com.server.auditor.ssh.client.repositories.auth.EnterpriseRepository
import com.server.auditor.ssh.client.repositories.api.SsoRepository
import com.server.auditor.ssh.client.repositories.device.AuthStorage
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import com.server.auditor.ssh.client.repositories.localdata.LocalDataCounterRepository
import com.server.auditor.ssh.client.synchronization.SyncIntentService
import com.server.auditor.ssh.client.synchronization.api.models.MobileDeviceHelper
import com.server.auditor.ssh.client.synchronization.api.models.user.AuthResponseModel
import com.server.auditor.ssh.client.synchronization.api.models.user.UserPlanModel
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.AuthyTokenErrorModel
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.MinimalVersionErrorModel
import com.server.auditor.ssh.client.utils.AsyncOnlineChecker
import com.server.auditor.ssh.client.utils.analytics.AnalyticsEvents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.server.auditor.ssh.client.contracts.auth.AuthViewState
import moxy.InjectViewState
import moxy.MvpPresenter
import moxy.presenterScope

/**
 * The view state class named here is what viewState refers to, so every viewState call below goes
 * through AuthViewState before it reaches the attached LoginView.
 */
@InjectViewState(value = AuthViewState::class)
class LoginPresenter(
    private val hostId: Int,
    internal var email: String,
    private val isSsoLogin: Boolean
) : MvpPresenter<LoginView>(),
    SocialSignInManager.SignInCallback,
    ResetPasswordInteractor.ResetPasswordCallback,
    SsoInteractor.SsoCallback,
    LoginInteractor.LoginCallback,
    ApiKeyGenerator.KeyGenerationCallback,
    EnterpriseSsoInteractor.EnterpriseSsoCallback {

    /**
     * Tracks which login panel is shown. It starts at AuthStateNone, onRequestEmailEsso and
     * onContinueWithEmailClicked set it to AuthStateSso or AuthStateEmail, and onBackPressed
     * resets it.
     */
    private var authState: AuthState = AuthState.AuthStateNone
    /**
     * Kept as a byte array, which clearPassword can zero in place. It stays empty until
     * onPasswordEntered runs, and continueLogin treats an empty array as a failed login.
     */
    private var password = byteArrayOf()

    /**
     * Built on the IO dispatcher over the local database adapters listed here, and handed only to
     * credentialsInteractor.
     */
    private val localDataCounterRepository = LocalDataCounterRepository(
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

    private val analyticsTracker = AnalyticsTracker.getInstance()

    /**
     * Password login interactor. Passing this as the last argument makes the presenter its
     * callback, so its results come back through the overridden methods below, such as onLoggedIn
     * and onLegacyLoginRequired.
     */
    private val credentialsInteractor = LoginInteractor(
        GenericLoginPresenter(),
        CredentialsRepository(
            ServiceLocator.instance.apiClient,
            ServiceLocator.instance.primaryScope,
            ServiceLocator.instance.gson,
        ),
        localDataCounterRepository,
        CallbackDispatcher(),
        ApiKeyStorage(),
        AuthStorage(
            MobileDeviceHelper(),
            AppSettings.getInstance().keyValueStorage,
        ),
        CryptoHelper(
            AppSettings.getInstance().keyValueStorage,
            AppSettings.getInstance(),
        ),
        CoroutineBridge(
            AnalyticsTracker.getInstance(),
            Dispatchers.Main,
        ),
        this,
    )

    /**
     * Sends reset-password requests through a domain SSO repository and answers through the
     * onResetPassword callbacks below.
     */
    private val resetPasswordInteractor = ResetPasswordInteractor(
        DomainSsoRepository(
            ServiceLocator.instance.apiClient,
            ServiceLocator.instance.primaryScope,
        ),
        callback = this,
    )

    /**
     * Started only by proceedSingleSignOn, for both the Google and the Apple token.
     */
    private val ssoInteractor = SsoInteractor(
        SsoRepository(
            ServiceLocator.instance.apiClient,
            ServiceLocator.instance.primaryScope,
            ServiceLocator.instance.gson,
        ),
        callback = this,
    )

    /**
     * Makes the keys from the API token and reports back through onKeysGenerated or
     * onKeyGenerationFail. Only continueLogin starts it.
     */
    private val sessionAuthInteractor = ApiKeyGenerator(AppSettings.getInstance().keyValueStorage, this)

    /**
     * Used only in onKeysGenerated, to clear the session.
     */
    private val sessionManagerWrapper = SessionManagerWrapper(SessionManager.getInstance())

    /**
     * Used only in onKeysGenerated, to start the full sync.
     */
    private val syncHelperWrapper = SyncServiceWrapper(App.getInstance().syncServiceHelper)

    /**
     * Visible within the module. Enterprise single sign-on data from onEnterpriseSsoDataReceived
     * is handed to it.
     */
    internal val enterpriseSsoInteractor = EnterpriseSsoInteractor(
        AuthTokenRepository(
            apiClient = ServiceLocator.instance.apiClient,
            primaryScope = ServiceLocator.instance.primaryScope,
            gson = ServiceLocator.instance.gson,
        ),
        repository = EnterpriseRepository(
            apiClient = ServiceLocator.instance.apiClient,
            primaryScope = ServiceLocator.instance.primaryScope,
            gson = ServiceLocator.instance.gson,
        ),
        callback = this,
    )

    /**
     * Moxy calls this once, when the first view attaches. The screen is therefore tracked, and the
     * view and SSO controls are set up, once per presenter rather than on every re-attach.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        presenterScope.launch {
            analyticsTracker.trackLoginScreen()
            viewState.initView()
            viewState.initSso()
        }
    }

    /**
     * Runs on every attach, so a recreated view gets the email last stored by onEmailEntered or
     * passed to the constructor.
     */
    override fun attachView(view: LoginView?) {
        super.attachView(view)

        presenterScope.launch {
            viewState.updateEmailField(email)
        }
    }

    /**
     * Uses the email typed into the reset dialog, not the email field. The input fields are not
     * disabled here, so the reset callbacks only hide the progress dialog.
     */
    fun onResetPasswordSubmit(email: String) {
        presenterScope.launch {
            viewState.showProgressDialog()
            resetPasswordInteractor.resetPassword(email)
        }
    }

    /**
     * Login starts only after the online check. The result handler gets this presenter so it can
     * act on the outcome.
     */
    fun onLoginButtonClicked() {
        presenterScope.launch {
            AsyncOnlineChecker.checkOnline(LoginResultHandler(this@LoginPresenter))
        }
    }

    fun onEnterpriseSignInButtonClicked() {
        presenterScope.launch {
            analyticsTracker.trackEnterpriseSignInStart()
            AsyncOnlineChecker.checkOnline(EnterpriseSignInResultHandler(this@LoginPresenter))
        }
    }

    fun onGoogleSignInButtonClicked() {
        presenterScope.launch {
            viewState.tryToAuthenticateWithGoogle()
        }
    }

    fun onAppleSignInButtonClicked() {
        presenterScope.launch {
            viewState.tryToAuthenticateWithApple()
        }
    }

    /**
     * The reset dialog is prefilled with the email currently stored here.
     */
    fun onForgotPasswordButtonClicked() {
        presenterScope.launch {
            viewState.showResetPasswordDialog(email)
        }
    }

    /**
     * Back first leaves an open email or SSO panel. For example, in AuthStateEmail one press
     * returns to AuthStateNone and a second press navigates up.
     */
    fun onBackPressed() {
        presenterScope.launch {
            if (authState == AuthState.AuthStateNone) {
                viewState.navigateUp()
            } else {
                authState = AuthState.AuthStateNone
                viewState.showLoginState(authState)
            }
        }
    }

    /**
     * Only stores the value; the view is not updated here.
     */
    fun onEmailEntered(newEmail: String) {
        presenterScope.launch {
            email = newEmail
        }
    }

    /**
     * Switches the view to the enterprise SSO panel. onBackPressed undoes this.
     */
    fun onRequestEmailEsso() {
        presenterScope.launch {
            authState = AuthState.AuthStateSso
            viewState.showLoginState(authState)
        }
    }

    /**
     * Shows progress without disabling the input fields, so the Google callbacks only hide the
     * dialog.
     */
    fun onSignOnWithGoogleDataReceived(intent: Intent?) {
        presenterScope.launch {
            viewState.showProgressDialog()
            viewState.startGoogleSignOnProcess(intent)
        }
    }

    /**
     * The token is passed on unchanged, and no progress dialog is shown at this point.
     */
    fun onEnterpriseSsoDataReceived(oneToken: String) {
        presenterScope.launch {
            enterpriseSsoInteractor.processEnterpriseSsoData(oneToken)
        }
    }

    /**
     * Zeroes the previous array before taking the new one by reference, so the old bytes do not
     * stay in memory. The caller's array and this field then share the same contents.
     */
    fun onPasswordEntered(password: ByteArray) {
        presenterScope.launch {
            clearPassword()
            this@LoginPresenter.password = password
        }
    }

    fun onContinueWithEmailClicked() {
        presenterScope.launch {
            authState = AuthState.AuthStateEmail
            viewState.showLoginState(authState)
        }
    }

    fun onLogin2faResponse(login2faAuthResponseModel: Login2faAuthResponseModel) {
        presenterScope.launch {
            TwoFactorLoginJob(login2faAuthResponseModel)
        }
    }

    /**
     * The stored password must still be present at this point, or continueLogin reports failure.
     * Fields are disabled again because continuing starts key generation.
     */
    fun onTeamSetupRequestFinished(authResponseModel: AuthResponseModel) {
        presenterScope.launch {
            viewState.showProgressDialog()
            viewState.updateInputFieldsEnabling(false)
            continueLogin(authResponseModel)
        }
    }

    /**
     * A null status code skips the log line, but the dialog is still hidden and the fields are
     * re-enabled.
     */
    fun onEnterpriseSsoFailed(statusCode: Int?) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            if (statusCode != null) {
                ErrorLogger.instance.logError("Enterprise SSO failed with $statusCode")
            }
            viewState.updateInputFieldsEnabling(true)
        }
    }

    /**
     * Called by ApiKeyGenerator once the keys exist. This is the only place here that calls
     * finishWithSuccess and writes the welcome flag.
     */
    override fun onKeysGenerated() {
        presenterScope.launch {
            syncHelperWrapper.startFullSync(false)
            sessionManagerWrapper.clearSession()
            // The account is signed in once its keys exist, as the single sign-on sign-in marks it.
            AppSettings.getInstance().setLoggedIn(true)
            clearPassword()
            viewState.finishWithSuccess()
            markWelcomeShown()
        }
    }

    /**
     * The stored password is already empty by this point, because continueLogin replaced it before
     * generating keys.
     */
    override fun onKeyGenerationFail(message: String) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.updateInputFieldsEnabling(true)
            viewState.showKeyGenerationError(message)
        }
    }

    /**
     * Analytics records a fixed text rather than the message shown to the user.
     */
    override fun onSignInInvalidCredentials(message: String) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.updateInputFieldsEnabling(true)
            viewState.showInvalidCredentialsError(message)
            analyticsTracker.trackError("Invalid username/password")
        }
    }

    override fun onSignInUnexpectedError() {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.updateInputFieldsEnabling(true)
            viewState.showUnexpectedError()
        }
    }

    /**
     * The same details text is both shown to the user and sent to analytics.
     */
    override fun onLoginError(details: String) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.updateInputFieldsEnabling(true)
            viewState.showErrorSnackBar(details)
            analyticsTracker.trackError(details)
        }
    }

    override fun onNetworkError() {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.showNetworkError()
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
     * Reset failures appear under the email field, and the fields were never disabled by the reset
     * flow.
     */
    override fun onResetPasswordFailed(error: String) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.showEmailFieldError(error)
        }
    }

    /**
     * The error model is shown through its toString() output.
     */
    override fun onLoginMinimalVersionError(error: MinimalVersionErrorModel) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.updateInputFieldsEnabling(true)
            viewState.showErrorSnackBar(error.toString())
        }
    }

    /**
     * The two-factor screen receives the email and the password bytes decoded as UTF-8 into a
     * String.
     */
    override fun onLoginOTPError(error: AuthyTokenErrorModel) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.updateInputFieldsEnabling(true)
            viewState.showRequireTwoFactorVerificationScreen(email, password.toString(Charsets.UTF_8))
        }
    }

    /**
     * Login pauses here instead of calling continueLogin. onTeamSetupRequestFinished takes an
     * AuthResponseModel and continues from there.
     */
    override fun onLoggedInToTeamWithPersonalData(authResponseModel: AuthResponseModel) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.updateInputFieldsEnabling(true)
            viewState.showTeamRequestSetupScreen(authResponseModel)
        }
    }

    override fun appIsOutDated(message: String) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.updateInputFieldsEnabling(true)
            viewState.showErrorSnackBar(message)
        }
    }

    /**
     * timeSeconds may be null and is passed to the dialog unchanged.
     */
    override fun onAuthIsBlocked(timeSeconds: Int?) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.updateInputFieldsEnabling(true)
            viewState.showLoginBlockedDialog(timeSeconds)
        }
    }

    /**
     * The progress dialog stays up while the enterprise web view opens. onEnterpriseSsoFailed
     * hides it if the enterprise flow fails.
     */
    override fun onSuccessDomainSsoAuthUrl(url: String) {
        presenterScope.launch {
            viewState.showEnterpriseSsoWebView(url)
        }
    }

    override fun onSuccessSsoDomainToken(token: String) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.updateInputFieldsEnabling(true)
            viewState.showSsoDomainSignInScreen(token, 3, false)
        }
    }

    override fun onSuccessSsoDomainTokenNotExists() {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.updateInputFieldsEnabling(true)
            viewState.showEnterpriseUserNotExist()
        }
    }

    override fun onSuccessSsoDomainTokenNotMigrated() {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.updateInputFieldsEnabling(true)
            viewState.showEnterpriseUserNotMigrated()
        }
    }

    /**
     * secondsLeft is passed to the view as it is.
     */
    override fun onThrottledErrorDomainSsoAuthUrl(secondsLeft: Int) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.updateInputFieldsEnabling(true)
            viewState.showThrottlingError(secondsLeft)
        }
    }

    override fun onUnexpectedErrorDomainSsoAuthUrl() {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.updateInputFieldsEnabling(true)
            viewState.showUnexpectedError()
        }
    }

    override fun onInvalidEmailDomainSsoAuthUrl(error: String) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.updateInputFieldsEnabling(true)
            viewState.showErrorSnackBar(error)
            analyticsTracker.trackError(error)
        }
    }

    override fun onNetworkExceptionSsoDomainToken() {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.updateInputFieldsEnabling(true)
            viewState.showNetworkError()
        }
    }

    override fun onUnexpectedErrorSsoDomainToken() {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.updateInputFieldsEnabling(true)
            viewState.showUnexpectedError()
        }
    }

    override fun onFailedSsoDomainToken(error: String) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.updateInputFieldsEnabling(true)
            viewState.showEmailFieldError(error)
        }
    }

    override fun onNetworkExceptionDomainSsoAuthUrl() {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.updateInputFieldsEnabling(true)
            viewState.showNetworkError()
        }
    }

    override fun onFailedDomainSsoAuthUrl(error: String) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.updateInputFieldsEnabling(true)
            viewState.showEmailFieldError(error)
        }
    }

    override fun onClientNotAgreeServerPublicData() {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.updateInputFieldsEnabling(true)
            viewState.showUnexpectedError()
        }
    }

    override fun onAccountLocked() {}

    /**
     * The Google client is signed out before the token exchange begins. The token and email then
     * go to proceedSingleSignOn with provider 1, while the Apple path passes 2.
     */
    override fun onGoogleAuthenticated(token: String, email: String) {
        presenterScope.launch {
            viewState.makeGoogleClientSignedOut()
            proceedSingleSignOn(token, email, 1)
        }
    }

    override fun onGoogleError(error: String) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.showEmailFieldError(error)
        }
    }

    /**
     * The Apple path skips the client sign-out step that the Google path performs.
     */
    override fun onAppleAuthenticated(token: String, email: String) {
        presenterScope.launch {
            proceedSingleSignOn(token, email, 2)
        }
    }

    override fun onAppleError(error: String) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.showEmailFieldError(error)
        }
    }

    /**
     * The only place hostId and isSsoLogin are used: both are forwarded from the constructor to
     * the sign-up screen, together with the provider code.
     */
    override fun onFirebaseSignUpRequire(firebaseToken: String, email: String, signInProvider: Int) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.showSingleSignOnSignUpScreen(email, firebaseToken, signInProvider, hostId, isSsoLogin)
        }
    }

    /**
     * ssoTag is passed through unchanged. Unlike the sign-up screen, this screen gets no hostId.
     */
    override fun onFirebaseSignInRequire(firebaseToken: String, signInProvider: Int, ssoTag: Boolean) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.showSingleSignOnSignInScreen(firebaseToken, signInProvider, ssoTag)
        }
    }

    /**
     * Cancelling only hides the dialog, because the social sign-on paths never disable the fields.
     */
    override fun onUserCancelled() {
        presenterScope.launch {
            viewState.hideProgressDialog()
        }
    }

    override fun onFirebaseDetectActionFailed(error: String) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.showEmailFieldError(error)
        }
    }

    override fun onFirebaseDetectActionThrottled(secondsLeft: Int) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.showThrottlingError(secondsLeft)
        }
    }

    override fun onFirebaseAuthWarning(message: String) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.showInfoSnackBar(message)
        }
    }

    override fun onResetPasswordSuccess() {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.showResetPasswordLinkSuccessfullySent()
        }
    }

    override fun onResetPasswordNetworkError(e: Exception) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.showNetworkError()
        }
    }

    override fun onResetPasswordError(e: Exception) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.showUnexpectedError()
        }
    }

    /**
     * The interactor asks for the older login flow and supplies the credentials itself; the
     * presenter only sends them back.
     */
    override fun onLegacyLoginRequired(credentials: LoginInteractor.AuthenticationCredentials) {
        presenterScope.launch {
            credentialsInteractor.loginLegacy(credentials)
        }
    }

    /**
     * Also called directly by continueLogin when the email, password, API key or user id is
     * missing. It launches its own coroutine on either path.
     */
    override fun onLoginFailed() {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.updateInputFieldsEnabling(true)
            viewState.showUnexpectedError()
        }
    }

    override fun onCannotInitializeClientSession() {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.updateInputFieldsEnabling(true)
            viewState.showUnexpectedError()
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
     * Normal success from credentialsInteractor. Everything after the auth response is shared with
     * the team setup path through continueLogin.
     */
    override fun onLoggedIn(authResponseModel: AuthResponseModel) {
        presenterScope.launch {
            continueLogin(authResponseModel)
        }
    }

    /**
     * apply() writes the flag asynchronously. The key is the welcome flow name, set to true once
     * login has succeeded.
     */
    private fun markWelcomeShown() {
        AppSettings.getInstance()
            .sharedPreferences
            .edit()
            .putBoolean(WelcomeScreenPresenter.flowName, true)
            .apply()
    }

    /**
     * Needs both the email and the password set. For example, with the email filled but the
     * password still an empty array, it goes straight to onLoginFailed before sync is disabled or
     * analytics tracked, so nothing else changes.
     */
    internal fun continueLogin(authResponseModel: AuthResponseModel) {
        if (password.isEmpty() || email.isEmpty()) {
            onLoginFailed()
            return
        }
        // Sync is switched off before the account is saved and the keys are made.
        TermiusApplication.setSyncEnabled(false)
        // A Pro account's window then asks for its account password, whose screen switches sync on and syncs.
        TermiusApplication.setReLoginRequired(authResponseModel.bulkAccountResponse.account?.proMode == true)
        // Null when the response has no account, in which case trackSignIn receives a null plan.
        val model = authResponseModel.bulkAccountResponse.account?.let {
            UserPlanModel(it.planType, it.userId)
        }
        AnalyticsTracker.getInstance().trackSignIn(
            email,
            model,
            AnalyticsEvents.SettingKey.EMAIL
        )
        val apiToken = authResponseModel.apiKey
        // Copied to locals because the password field is emptied next, and the coroutine below
        // must still see the original bytes.
        val safeEmail = email
        val safePassword = password
        // The password bytes are handed over to the key generator, so only the reference is dropped here.
        password = byteArrayOf()
        val id = authResponseModel.bulkAccountResponse.account?.userId
        // Without both an API key and a user id, no key generation starts and the login is
        // reported as failed.
        if (apiToken != null && id != null) {
            // Defaults to false when no value comes back.
            AppSettings.getInstance().setHasSso(authResponseModel.bulkAccountResponse.account?.hasSSO ?: false)
            // Saving the account and generating the keys run in two separate coroutines, so key
            // generation does not wait for the save.
            presenterScope.launch { SyncIntentService.saveAccount(authResponseModel.bulkAccountResponse) }
            presenterScope.launch {
                sessionAuthInteractor.generateKey(
                    apiToken,
                    safeEmail,
                    id,
                    safePassword
                )
            }
        } else {
            // Puts the bytes back, so the stored password is unchanged after this failure.
            password = safePassword
            onLoginFailed()
        }
    }

    /**
     * The progress dialog and the disabled fields are set at once, before the coroutine starts,
     * using the current email and password.
     */
    internal fun startLogin() {
        viewState.showProgressDialog()
        viewState.updateInputFieldsEnabling(false)
        presenterScope.launch {
            credentialsInteractor.startGrpcLogin(LoginInteractor.AuthenticationCredentials(email, password))
        }
    }

    /**
     * Zeroes the current array in place; on an empty array it does nothing.
     */
    private fun clearPassword() {
        password.fill(0)
    }

    /**
     * Shared by the Google and Apple paths. It shows progress and signs the Firebase auth manager
     * out before the SSO request; provider is the code chosen by the caller.
     */
    private fun proceedSingleSignOn(token: String, userEmail: String, provider: Int) {
        viewState.showProgressDialog()
        viewState.makeFirebaseAuthManagerSignedOut()
        presenterScope.launch {
            ssoInteractor.startSso(
                ssoToken = token,
                userEmail = userEmail,
                authProvider = provider,
            )
        }
    }

    companion object
}
