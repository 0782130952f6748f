/*
 * Drives a master-password login or unlock screen: it takes the user's email and password bytes,
 * starts a login through LoginInteractor, and handles the outcomes of login, enterprise SSO,
 * password reset and key generation in the callbacks it implements. The presenter registers itself
 * as the callback on each interactor it builds, so results come back into the override methods
 * here, and each of those methods pushes view commands inside presenterScope. The password lives
 * in one mutable byte array that is zero-filled after logout or after keys are generated. A
 * successful login is handed to ContinueReLoginCoroutine. Logout first shows either a data-loss
 * summary built from the bulk model or a plain confirmation.
 */
package com.server.auditor.ssh.client.presenters

import com.valmenex.termius.libtermius.wrappers.SessionManager
import com.valmenex.terminal.utils.log.ErrorLogger
import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.app.auth.GenericLoginPresenter
import com.server.auditor.ssh.client.app.remote.ApiKeyStorage
import com.server.auditor.ssh.client.app.remote.CallbackDispatcher
import com.server.auditor.ssh.client.app.remote.CoroutineBridge
import com.server.auditor.ssh.client.app.remote.CryptoHelper
import com.server.auditor.ssh.client.contracts.auth.Login2faAuthResponseModel
import com.server.auditor.ssh.client.interactors.auth.EnterpriseSsoInteractor
import com.server.auditor.ssh.client.interactors.auth.LoginInteractor
import com.server.auditor.ssh.client.interactors.auth.ResetPasswordInteractor
import com.server.auditor.ssh.client.keygen.ApiKeyGeneratorSimple
import com.server.auditor.ssh.client.interactors.session.SessionManagerWrapper
import com.server.auditor.ssh.client.interactors.team.TeamDataCleaner
import com.server.auditor.ssh.client.login.MasterPasswordView
import com.server.auditor.ssh.client.data.repositories.AuthRepository
import com.server.auditor.ssh.client.repositories.auth.AuthTokenRepository
import com.server.auditor.ssh.client.repositories.auth.CredentialsRepository
import com.server.auditor.ssh.client.repositories.auth.DomainSsoRepository
import com.server.auditor.ssh.client.repositories.auth.EnterpriseRepository
import com.server.auditor.ssh.client.repositories.auth.SsoRepository2
import com.server.auditor.ssh.client.repositories.device.AuthStorage
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import com.server.auditor.ssh.client.repositories.localdata.LocalDataCounterRepository
import com.server.auditor.ssh.client.synchronization.BulkModelCreator
import com.server.auditor.ssh.client.synchronization.api.models.MobileDeviceHelper
import com.server.auditor.ssh.client.synchronization.api.models.user.AuthResponseModel
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.AuthyTokenErrorModel
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.MinimalVersionErrorModel
import com.server.auditor.ssh.client.utils.analytics.AnalyticsEvents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.server.auditor.ssh.client.login.LoginViewState
import moxy.InjectViewState
import moxy.MvpPresenter
import moxy.presenterScope

/**
 * The email passed to the constructor is shown in the view on every attach and is used by the
 * re-login, enterprise SSO, forgot-password and reset calls. Because it is a var, code elsewhere
 * can change it, and later calls then use the new value.
 */
@InjectViewState(value = LoginViewState::class)
class MasterPasswordPresenter(
    internal var email: String
) : MvpPresenter<MasterPasswordView>(),
    LoginInteractor.LoginCallback,
    EnterpriseSsoInteractor.EnterpriseSsoCallback,
    ApiKeyGeneratorSimple.KeyGenerationCallback,
    ResetPasswordInteractor.ResetPasswordCallback {

    /**
     * These are preference keys: the first is removed after keys are generated, and the second is
     * read to get the last bulk sync time passed to BulkModelCreator.
     */
    companion object {
        private const val PREF_UNAUTHORIZED_REQUEST = "unauthorized_request"
        private const val LAST_SYNCED_TIME_FOR_BULK = "Last Synced Time for bulk"
    }

    /**
     * Set by onContinueWithEmailClicked. onBackPressed reads it to decide whether back undoes that
     * UI change or navigates up, and clears it when it does the undo.
     */
    private var authCancelled = false
    /**
     * Starts as an empty array and is replaced by reference in onPasswordEntered. clearPassword
     * zeroes this same array in place, so it also zeroes the array the caller passed in.
     */
    internal var password: ByteArray = byteArrayOf()
    /**
     * Read once when the presenter is constructed. A later change to the setting does not affect
     * the screen tracking or the choice of logout dialog.
     */
    private val isPasswordSet: Boolean = AppSettings.getInstance().isPasswordSet()

    /**
     * Built from eleven DB adapters and Dispatchers.Default, and passed only into the
     * LoginInteractor below.
     */
    private val localDataSource = LocalDataCounterRepository(
        Dispatchers.Default,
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

    private val preferences = AppSettings.getInstance().keyValueRepository
    private val authRepository = AuthRepository(AppSettings.getInstance())
    private val ssoRepository = SsoRepository2(AppSettings.getInstance())
    private val errorLogger = AnalyticsTracker.getInstance()

    /**
     * Gets this presenter as its LoginCallback, so onLoggedIn, onLoginOTPError,
     * onLegacyLoginRequired and the other login outcomes are delivered back here.
     */
    private val masterPasswordInteractor = run {
        val genericLoginPresenter = GenericLoginPresenter()
        val serviceLocator = ServiceLocator.instance
        LoginInteractor(
            genericLoginPresenter,
            CredentialsRepository(
                serviceLocator.apiClient,
                serviceLocator.primaryScope,
                serviceLocator.gson
            ),
            localDataSource,
            CallbackDispatcher(),
            ApiKeyStorage(),
            AuthStorage(MobileDeviceHelper(), AppSettings.getInstance().keyValueStorage),
            CryptoHelper(AppSettings.getInstance().keyValueStorage, AppSettings.getInstance()),
            CoroutineBridge(AnalyticsTracker.getInstance(), Dispatchers.Main),
            this
        )
    }

    /**
     * Despite its name this is a ResetPasswordInteractor. It is used only by
     * onResetPasswordConfirmed, and it reports back through the onResetPassword* callbacks.
     */
    private val domainSsoInteractor = run {
        ResetPasswordInteractor(
                DomainSsoRepository(
                        ServiceLocator.instance.apiClient,
                        ServiceLocator.instance.primaryScope
                ),
                this
        )
    }

    /**
     * Reports to onKeysGenerated and onKeyGenerationFail here. No method shown in this class
     * starts it.
     */
    internal val keyValueInteractor = run {
        ApiKeyGeneratorSimple(AppSettings.getInstance().keyValueStorage, this)
    }

    private val sessionController = run {
        SessionManagerWrapper(SessionManager.getInstance())
    }

    private val syncSettings = run {
        TeamDataCleaner(AppSettings.getInstance())
    }

    /**
     * Started by onSignInWithEnterpriseClicked and fed by onEnterpriseSsoDataReceived. Its results
     * come back through the SsoDomainToken and DomainSsoAuthUrl callbacks.
     */
    private val enterpriseSsoInteractor = run {
        val serviceLocator = ServiceLocator.instance
        EnterpriseSsoInteractor(
            AuthTokenRepository(
                serviceLocator.apiClient,
                serviceLocator.primaryScope,
                serviceLocator.gson
            ),
            EnterpriseRepository(
                serviceLocator.apiClient,
                serviceLocator.primaryScope,
                serviceLocator.gson
            ),
            this
        )
    }

    private fun enableSync() {
        AppSettings.getInstance().setSyncEnabled(true)
    }

    /**
     * Overwrites the bytes in place but keeps the array length. Anything that reads password
     * afterwards, such as String(password) or a new login, sees only zero bytes.
     */
    private fun clearPassword() {
        password.fill(0x00)
    }

    /**
     * Starts a separate coroutine, so the caller's coroutine does not wait for continueReLogin to
     * finish.
     */
    private fun launchAuthSuccess(model: AuthResponseModel) {
        presenterScope.launch {
            ContinueReLoginCoroutine(model, this@MasterPasswordPresenter).continueReLogin()
        }
    }

    /**
     * Returns a text such as "2 groups, 3 keys, Autocomplete suggestions" for the data-loss
     * warning. If the bulk model cannot be built, it returns an empty string instead.
     */
    private fun buildBulkSummary(): String {
        // If the key has never been written, an empty string is passed to getBulkModel.
        val lastSyncTime: String? = preferences.getString(LAST_SYNCED_TIME_FOR_BULK, "")
        val bulkModel = try {
            val ctx = App.getInstance()
            BulkModelCreator().getBulkModel(false, ctx, lastSyncTime)
        } catch (e: IllegalAccessException) {
            ErrorLogger.instance.logException(e)
            return ""
        }

        // names and count are parallel lists with eleven entries each and must stay in the same
        // order. Adding to one without the other makes names[i] wrong or throws
        // IndexOutOfBoundsException.
        val names = mutableListOf(
            " groups, ", " hosts, ", " known hosts, ", " snippets, ", " rules, ",
            " proxies, ", " ssh configs, ", " identities, ", " keys, ", " tags, ",
            " telnet configs, "
        )
        val count = mutableListOf(
            bulkModel.groups.size,
            bulkModel.hosts.size,
            bulkModel.knownHosts.size,
            bulkModel.mSnippetBulks.size,
            bulkModel.pfRules.size,
            bulkModel.proxies.size,
            bulkModel.sshConfigs.size,
            bulkModel.sshIdentities.size,
            bulkModel.sshKeys.size,
            bulkModel.tags.size,
            bulkModel.telnetConfigs.size
        )

        // Zero counts are skipped. For example, counts groups=2, hosts=0, keys=3, rest 0 give "2
        // groups, 3 keys, ".
        var result = ""
        for (i in count.indices) {
            if (count[i] != 0) {
                result += "${count[i]}${names[i]}"
            }
        }
        // This suffix is always appended, so even with all counts at zero the result is
        // "Autocomplete suggestions".
        result += "Autocomplete suggestions"
        return result
    }

    /**
     * This only reads the secure-storage flag. It decides whether credential errors are shown as
     * passphrase errors and whether the view is prepared for SSO.
     */
    private fun hasPendingTwoFactor(): Boolean = authRepository.isSecureStorageEnabled

    /**
     * email and the current password array are captured into the credentials when this method is
     * called. A later clearPassword still zeroes those same bytes, because the array is shared and
     * not copied.
     */
    private fun startReLoginProcess() {
        val authInfo = LoginInteractor.AuthenticationCredentials(email, password)
        presenterScope.launch {
            masterPasswordInteractor.startGrpcLogin(authInfo)
        }
    }

    /**
     * Like most callbacks below, this one hides the progress dialog before showing the outcome, so
     * the spinner started by a button handler does not stay on screen.
     */
    override fun onThrottledErrorDomainSsoAuthUrl(time: Int) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.showThrottlingError(time)
        }
    }

    override fun onSuccessSsoDomainTokenNotMigrated() {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.showEnterpriseUserNotMigrated()
        }
    }

    override fun onInvalidEmailDomainSsoAuthUrl(errorMessage: String) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.showErrorSnackBar(errorMessage)
            errorLogger.logError(errorMessage)
        }
    }

    override fun onLoginFailed() {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.showUnexpectedError()
        }
    }

    override fun onResetPasswordFailed(errorMessage: String) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.showErrorSnackBar(errorMessage)
        }
    }

    override fun onUnexpectedErrorDomainSsoAuthUrl() {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.showUnexpectedError()
        }
    }

    /**
     * The bulk account response is handed to TeamDataCleaner before re-login continues. The order
     * is kept because both steps run in sequence within one coroutine.
     */
    override fun onLoggedIn(authResponseModel: AuthResponseModel) {
        presenterScope.launch {
            syncSettings.handleBulkAccountResponse(authResponseModel.bulkAccountResponse)
            launchAuthSuccess(authResponseModel)
        }
    }

    override fun onSuccessDomainSsoAuthUrl(ssoAuthUrl: String) {
        presenterScope.launch {
            viewState.showEnterpriseSsoWebView(ssoAuthUrl)
        }
    }

    /**
     * When secure storage is enabled the message is shown as a passphrase error, otherwise as a
     * password error. In this callback the dialog is hidden after the error is shown.
     */
    override fun onSignInInvalidCredentials(message: String) {
        presenterScope.launch {
            if (hasPendingTwoFactor()) {
                viewState.showInvalidPassphraseError(message)
            } else {
                viewState.showInvalidPasswordError(message)
            }
            viewState.hideProgressDialog()
            errorLogger.logError("Invalid username/password")
        }
    }

    override fun onAuthIsBlocked(retryAfter: Int?) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.showLoginIsBlocked(retryAfter)
        }
    }

    override fun onResetPasswordNetworkError(e: Exception) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.showNetworkError()
        }
    }

    override fun onNetworkExceptionSsoDomainToken() {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.showNetworkError()
        }
    }

    /**
     * ssoRepository records that team SSO is required, and then the flow ends without a success
     * result.
     */
    override fun onAccountLocked() {
        presenterScope.launch {
            ssoRepository.handleTeamSsoRequired()
            viewState.hideProgressDialog()
            viewState.finishFlow()
        }
    }

    override fun onCannotInitializeClientSession() {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.showUnexpectedError()
        }
    }

    override fun onUnexpectedErrorSsoDomainToken() {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.showUnexpectedError()
        }
    }

    override fun onLoginNetworkError() {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.showNetworkError()
        }
    }

    override fun onFailedSsoDomainToken(message: String) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.showErrorSnackBar(message)
        }
    }

    override fun onLoginMinimalVersionError(errorModel: MinimalVersionErrorModel) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.showPasswordFieldError(errorModel.toString())
        }
    }

    override fun onNetworkExceptionDomainSsoAuthUrl() {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.showNetworkError()
        }
    }

    override fun onFailedDomainSsoAuthUrl(error: String) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.showErrorSnackBar(error)
        }
    }

    /**
     * Runs on every attach, not only the first, so a recreated view always shows the current
     * email.
     */
    override fun attachView(view: MasterPasswordView?) {
        super.attachView(view)
        presenterScope.launch {
            viewState.updateEmailField(email)
        }
    }

    override fun onSuccessSsoDomainTokenNotExists() {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.showEnterpriseUserNotExist()
        }
    }

    override fun appIsOutDated(message: String) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.showPasswordFieldError(message)
        }
    }

    override fun onSuccessSsoDomainToken(token: String) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            // The token is forwarded together with fixed arguments to the domain SSO sign-in
            // screen.
            viewState.showSsoDomainSignInScreen(token, 3, false)
        }
    }

    override fun onResetPasswordSuccess() {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.showPasswordResetInstructionMessage()
        }
    }

    /**
     * If "continue with email" was chosen, the first back press only restores the previous UI and
     * clears the flag. The next back press navigates up.
     */
    fun onBackPressed() {
        presenterScope.launch {
            if (!authCancelled) {
                viewState.navigateUp()
            } else {
                authCancelled = false
                viewState.showContinueWithEmailUI(true)
            }
        }
    }

    override fun onLoggedInToTeamWithPersonalData(authResponseModel: AuthResponseModel) {
        presenterScope.launch {
            launchAuthSuccess(authResponseModel)
        }
    }

    /**
     * With an empty email no request is made and the generic error path is shown. onLoginFailed
     * launches its own coroutine to do this.
     */
    fun onConfirmButtonClicked() {
        presenterScope.launch {
            if (email.isNotEmpty()) {
                viewState.showProgressDialog()
                startReLoginProcess()
            } else {
                onLoginFailed()
            }
        }
    }

    /**
     * Runs directly rather than inside presenterScope, so the flag is set before any queued
     * back-press coroutine reads it.
     */
    fun onContinueWithEmailClicked() {
        authCancelled = true
        viewState.showContinueWithEmailUI(false)
    }

    /**
     * The 2FA screen receives the password decoded from the current bytes as UTF-8 text. This must
     * happen before clearPassword, or the text would be zero characters.
     */
    override fun onLoginOTPError(errorModel: AuthyTokenErrorModel) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.showRequireTwoFactorVerificationScreen(email, String(password))
        }
    }

    override fun onLoginError(details: String) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.showPasswordFieldError(details)
            errorLogger.logError(details)
        }
    }

    fun onSignInWithEnterpriseClicked() {
        presenterScope.launch {
            errorLogger.trackEnterpriseSso()
            viewState.showProgressDialog()
            enterpriseSsoInteractor.startEnterpriseSso(email)
        }
    }

    /**
     * Hands the token from the SSO web view to the interactor. The outcome comes back through the
     * SsoDomainToken callbacks.
     */
    fun onEnterpriseSsoDataReceived(oneToken: String) {
        presenterScope.launch {
            enterpriseSsoInteractor.processEnterpriseSsoData(oneToken)
        }
    }

    /**
     * A null response code skips logging, but the unexpected-error message is still shown.
     */
    fun onEnterpriseSsoFailed(responseCode: Int?) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            responseCode?.let {
                ErrorLogger.instance.logError("Enterprise SSO failed with $responseCode")
            }
            viewState.showUnexpectedError()
        }
    }

    fun onForgotPasswordClicked() {
        presenterScope.launch {
            viewState.showResetPasswordPopupDialog(email)
        }
    }

    /**
     * The password is zeroed before logout and the flow is finished.
     */
    fun onLogoutConfirmed() {
        presenterScope.launch {
            clearPassword()
            viewState.makeLogout()
            viewState.finishFlow()
        }
    }

    /**
     * Runs once per presenter. It tracks the unlock or sign-in screen based on isPasswordSet,
     * turns sync on, initialises the view, and prepares it for SSO only when secure storage is
     * enabled.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch {
            if (isPasswordSet) {
                errorLogger.trackUnlockScreen()
            } else {
                errorLogger.trackSignInScreen()
            }
            enableSync()
            viewState.initView()
            if (hasPendingTwoFactor()) {
                viewState.prepareViewForSSO()
            }
        }
    }

    override fun onKeyGenerationFail(message: String) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.showPasswordFieldError(message)
        }
    }

    /**
     * After keys are generated, this zeroes the password, clears the session, removes the
     * unauthorized-request marker and resets the sync key. All of that happens before the profile
     * and bulk sync starts and the flow finishes with success.
     */
    override fun onKeysGenerated() {
        presenterScope.launch {
            viewState.hideProgressDialog()
            clearPassword()
            sessionController.clearSession()
            preferences.edit().remove(PREF_UNAUTHORIZED_REQUEST).apply()
            AppSettings.getInstance().setSyncKey(null)
            App.getInstance().syncManager.startProfileAndBulkSync()
            viewState.finishFlowWithSuccess()
        }
    }

    override fun onUserScheduledToDelete(error: String) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.showUserScheduledToDeleteDialog(error)
        }
    }

    /**
     * When a password is set, the warning includes the buildBulkSummary text, which can be empty.
     * Otherwise a plain logout confirmation is shown.
     */
    fun onLogoutButtonClicked() {
        presenterScope.launch {
            if (isPasswordSet) {
                viewState.showDataLostWarning(buildBulkSummary())
            } else {
                viewState.showLogoutConfirmation()
            }
        }
    }

    /**
     * Shows progress while continuing with the auth model that is nested in the 2FA response.
     */
    fun onTwoFactorCodeSuccess(responseModel: Login2faAuthResponseModel) {
        presenterScope.launch {
            viewState.showProgressDialog()
            launchAuthSuccess(responseModel.authResponseModel)
        }
    }

    /**
     * The interactor asks for the legacy login path, and the same credentials are passed back to
     * it unchanged.
     */
    override fun onLegacyLoginRequired(authInfo: LoginInteractor.AuthenticationCredentials) {
        presenterScope.launch {
            masterPasswordInteractor.loginLegacy(authInfo)
        }
    }

    override fun onClientNotAgreeServerPublicData() {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.showUnexpectedError()
        }
    }

    override fun onResetPasswordError(e: Exception) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.showUnexpectedError()
        }
    }

    override fun onSignInUnexpectedError() {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.showUnexpectedError()
        }
    }

    /**
     * Only the reference is stored. The presenter later zero-fills this same array.
     */
    fun onPasswordEntered(passwordBytes: ByteArray) {
        presenterScope.launch {
            password = passwordBytes
        }
    }

    fun onResetPasswordConfirmed() {
        presenterScope.launch {
            viewState.showProgressDialog()
            domainSsoInteractor.resetPassword(email)
        }
    }
}
