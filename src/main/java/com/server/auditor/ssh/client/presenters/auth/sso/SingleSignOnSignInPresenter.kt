/*
 * Drives a single sign-on sign-in screen where the user types a passphrase, keeping it only as
 * hex-encoded bytes and starting a login through LoginInteractor once an online check passes. Each
 * login, password-reset and key-generation callback is relaunched in presenterScope and turned
 * into view updates. A successful login goes through finishSignInProcess, which saves the account
 * and passes the API key and passphrase to ApiKeyGenerator. onKeysGenerated then clears the sync
 * key, starts a full sync, clears the session and finishes the flow. The passphrase field is
 * shared state: onPassphraseEntered writes it, startSignInProcess and onLoginOTPError read it,
 * finishSignInProcess empties it and onBackPressed zeroes it.
 */
package com.server.auditor.ssh.client.presenters.auth.sso

import android.text.Editable
import com.valmenex.termius.libtermius.wrappers.SessionManager
import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.app.auth.GenericLoginPresenter
import com.server.auditor.ssh.client.app.remote.ApiKeyStorage
import com.server.auditor.ssh.client.app.remote.CallbackDispatcher
import com.server.auditor.ssh.client.app.remote.CoroutineBridge
import com.server.auditor.ssh.client.app.remote.CryptoHelper
import com.server.auditor.ssh.client.contracts.auth.SingleSignOnSignInView
import com.server.auditor.ssh.client.contracts.auth.Login2faAuthResponseModel
import com.server.auditor.ssh.client.interactors.auth.LoginInteractor
import com.server.auditor.ssh.client.interactors.auth.ResetPasswordInteractor
import com.server.auditor.ssh.client.keygen.ApiKeyGenerator
import com.server.auditor.ssh.client.interactors.session.SessionManagerWrapper
import com.server.auditor.ssh.client.interactors.sync.SyncServiceWrapper
import com.server.auditor.ssh.client.repositories.device.AuthStorage
import com.server.auditor.ssh.client.repositories.localdata.LocalDataCounterRepository
import com.server.auditor.ssh.client.repositories.auth.CredentialsRepository
import com.server.auditor.ssh.client.repositories.auth.DomainSsoRepository
import com.server.auditor.ssh.client.security.CryptoUtils
import com.server.auditor.ssh.client.synchronization.SyncIntentService
import com.server.auditor.ssh.client.synchronization.api.models.MobileDeviceHelper
import com.server.auditor.ssh.client.synchronization.api.models.user.AuthResponseModel
import com.server.auditor.ssh.client.synchronization.api.models.user.UserPlanModel
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.AuthyTokenErrorModel
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.MinimalVersionErrorModel
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import com.server.auditor.ssh.client.utils.AsyncOnlineChecker
import java.util.Arrays
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.server.auditor.ssh.client.contracts.auth.SingleSignOnSignInViewState
import moxy.InjectViewState
import moxy.MvpPresenter
import moxy.presenterScope

/**
 * authType is reported to analytics, and when it equals 3 the user is stored as an SSO user after
 * keys are generated; autoSignIn only controls hint visibility.
 */
@InjectViewState(value = SingleSignOnSignInViewState::class)
class SingleSignOnSignInPresenter(
        private val email: String,
        private val teamName: String?,
        private val sessionKey: String?,
        private val authType: Int,
        private val autoSignIn: Boolean,
) : MvpPresenter<SingleSignOnSignInView>(), ResetPasswordInteractor.ResetPasswordCallback,
        LoginInteractor.LoginCallback, ApiKeyGenerator.KeyGenerationCallback {

    companion object

    /**
     * AnalyticsTracker singleton that receives the screen-shown, sign-in and sign-in-error
     * reports.
     */
    private val userInfoStorage = AnalyticsTracker.getInstance()

    /**
     * Holds the bytes returned by encodePassphrase; an empty array keeps the continue button
     * disabled and marks that the passphrase has been handed off.
     */
    private var passphrase = ByteArray(0)

    /**
     * Results come back through this presenter's ResetPasswordCallback methods.
     */
    private val resetPasswordInteractor = ResetPasswordInteractor(
            DomainSsoRepository(
                ServiceLocator.instance.getApiClient(),
                ServiceLocator.instance.getPrimaryScope()
            ), this
    )
    /**
     * Built over the app's local DB adapters with Dispatchers.IO and handed to the login
     * interactor below.
     */
    private val localDataRepository = LocalDataCounterRepository(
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
     * Login outcomes come back through this presenter's LoginCallback methods; its coroutine
     * bridge is given Dispatchers.Main.
     */
    private val signInInteractor: LoginInteractor = LoginInteractor(
            GenericLoginPresenter(),
            CredentialsRepository(ServiceLocator.instance.getApiClient(),
                    ServiceLocator.instance.getPrimaryScope(),
                    ServiceLocator.instance.getGson()),
            localDataRepository,
            CallbackDispatcher(),
            ApiKeyStorage(),
            AuthStorage(MobileDeviceHelper(), AppSettings.getInstance().keyValueStorage),
            CryptoHelper(
                    AppSettings.getInstance().keyValueStorage,
                    AppSettings.getInstance()
            ),
            CoroutineBridge(AnalyticsTracker.getInstance(), Dispatchers.Main),
            this
    )

    /**
     * Reports back through onKeysGenerated or onKeyGenerationFail.
     */
    private val keyRegistrationInteractor =
            ApiKeyGenerator(AppSettings.getInstance().keyValueStorage, this)
    private val sessionManagerWrapper = SessionManagerWrapper(SessionManager.getInstance())
    private val syncServiceWrapper = SyncServiceWrapper(App.getInstance().syncServiceHelper)

    /**
     * Zeroes the bytes in place without changing the length, so a non-empty array still counts as
     * having a passphrase after this call.
     */
    private fun clearPassphrase() {
        Arrays.fill(passphrase, 0.toByte())
    }

    /**
     * Copies the editable's characters into a char array, converts them to bytes, hex-encodes
     * those bytes and converts the hex characters back to bytes. Each intermediate array is
     * zero-filled as soon as the next one exists, so only the returned hex bytes still hold the
     * secret.
     */
    private fun encodePassphrase(editable: Editable): ByteArray {
        val passphraseChars = CharArray(editable.length)
        // getChars copies straight into the array, so no String copy of the passphrase is created.
        editable.getChars(0, editable.length, passphraseChars, 0)
        val passphraseBytes = CryptoUtils.charsToBytes(passphraseChars)
        passphraseChars.fill(0.toChar())
        val localPassphraseChars = CryptoUtils.bytesToHexChars(passphraseBytes)
        passphraseBytes.fill(0.toByte())
        val hexBytes = CryptoUtils.charsToBytes(localPassphraseChars)
        localPassphraseChars.fill(0.toChar())
        return hexBytes
    }

    /**
     * Shared by direct login, 2FA success and the team-setup return path.
     */
    private fun finishSignInProcess(authResponseModel: AuthResponseModel) {
        viewState.showProgressDialog()
        // Cleared before the apiKey and userId check, so the flag is reset on the error path too.
        TermiusApplication.setLoginInProgress(false)
        val account = authResponseModel.bulkAccountResponse.account
        val userPlanModel = if (account == null) null
        else UserPlanModel(account.planType, account.userId)
        // Falls back to the email given to the constructor when the response has no account or no
        // email.
        val email = authResponseModel.bulkAccountResponse.account?.email ?: this.email
        userInfoStorage.reportSignIn(email, userPlanModel, userInfoStorage.toAnalyticsAuthType(authType))
        val apiKey = authResponseModel.apiKey
        // Moves the passphrase into a local and leaves the field empty, so the secret is handed to
        // key generation once and hasPassphrase becomes false.
        val passphraseTemp = passphrase
        passphrase = ByteArray(0)
        val userId = authResponseModel.bulkAccountResponse.account?.userId
        // Without both values a key cannot be generated, so the inputs are re-enabled and an error
        // is shown instead.
        if (apiKey == null || userId == null) {
            viewState.hideProgressDialog()
            viewState.updateInputFieldsEnabling(true)
            viewState.showUnexpectedError()
            return
        }
        // The account save and key generation are launched separately, so nothing here makes key
        // generation wait for the save.
        presenterScope.launch { SyncIntentService.saveAccount(authResponseModel.bulkAccountResponse) }
        presenterScope.launch { keyRegistrationInteractor.generateKey(apiKey, email, userId, passphraseTemp) }
    }

    private fun showErrorMessage(message: String) {
        viewState.hideProgressDialog()
        viewState.updateInputFieldsEnabling(true)
        viewState.showErrorSnackBar(message)
    }

    private fun hasPassphrase() = !isPassphraseEmpty()

    private fun isPassphraseEmpty() = passphrase.isEmpty()

    private fun startSignInProcess() {
        viewState.showProgressDialog()
        viewState.updateInputFieldsEnabling(false)
        viewState.updateContinueButtonEnabling(false)
        // Only the passphrase, team name and session key are supplied; the passphrase array is
        // passed by reference, not copied.
        val authenticationCredentials = LoginInteractor.AuthenticationCredentials("",
                passphrase,
                null,
                teamName,
                sessionKey)
        presenterScope.launch { signInInteractor.startGrpcLogin(authenticationCredentials) }
    }

    /**
     * Like the other failure callbacks, hides progress, shows an error and re-enables the inputs
     * so the user can retry.
     */
    override fun onLoginFailed() {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.showUnexpectedError()
            viewState.updateInputFieldsEnabling(true)
        }
    }

    override fun onResetPasswordFailed(error: String) {
        presenterScope.launch {
            showErrorMessage(error)
        }
    }

    override fun onLoggedIn(authResponseModel: AuthResponseModel) {
        presenterScope.launch {
            finishSignInProcess(authResponseModel)
        }
    }

    /**
     * Analytics gets a fixed text rather than the server's message, which goes only to the view.
     */
    override fun onSignInInvalidCredentials(message: String) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.updateInputFieldsEnabling(true)
            viewState.showInvalidPassphraseError(message)
            userInfoStorage.reportSignInError("Invalid username/password")
        }
    }

    /**
     * blockTime may be null and is passed to the dialog unchanged.
     */
    override fun onAuthIsBlocked(blockTime: Int?) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.showSignInIsBlockedDialog(blockTime)
            viewState.updateInputFieldsEnabling(true)
        }
    }

    override fun onResetPasswordNetworkError(e: Exception) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.showNetworkError()
            viewState.updateInputFieldsEnabling(true)
        }
    }

    override fun onCannotInitializeClientSession() {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.showUnexpectedError()
            viewState.updateInputFieldsEnabling(true)
        }
    }

    override fun onLoginNetworkError() {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.showNetworkError()
            viewState.updateInputFieldsEnabling(true)
        }
    }

    override fun onLoginMinimalVersionError(error: MinimalVersionErrorModel) {
        presenterScope.launch {
            showErrorMessage(error.toString())
        }
    }

    override fun appIsOutDated(message: String) {
        presenterScope.launch {
            showErrorMessage(message)
        }
    }

    /**
     * Sign-in is not finished here; it resumes through onTeamSetupRequestFinished, and the
     * passphrase stays held until then.
     */
    override fun onLoggedInToTeamWithPersonalData(authResponseModel: AuthResponseModel) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.updateContinueButtonEnabling(false)
            viewState.navigateToTeamSetupRequestScreen(authResponseModel)
        }
    }

    /**
     * A successful 2FA result either goes to team setup first or completes sign-in straight away.
     */
    fun onLoginRequireTwoFactorCodeSuccess(login2faAuthResponseModel: Login2faAuthResponseModel) {
        presenterScope.launch {
            if (login2faAuthResponseModel.isLoggedInToTeamWithPersonalData) viewState.navigateToTeamSetupRequestScreen(login2faAuthResponseModel.authResponseModel)
            else finishSignInProcess(login2faAuthResponseModel.authResponseModel)
        }
    }

    fun onPassphraseEntered(editable: Editable?) {
        presenterScope.launch {
            // A null editable leaves the current passphrase and button state unchanged.
            if (editable == null) return@launch
            // Old bytes are zeroed before the reference is replaced, so the previous passphrase
            // does not linger.
            this@SingleSignOnSignInPresenter.clearPassphrase()
            this@SingleSignOnSignInPresenter.passphrase = encodePassphrase(editable)
            viewState.updateContinueButtonEnabling(hasPassphrase())
        }
    }

    override fun onLoginOTPError(error: AuthyTokenErrorModel) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.updateInputFieldsEnabling(true)
            // Decoding the stored bytes gives the hex text, so the 2FA screen receives the encoded
            // passphrase, not the typed characters.
            val passphraseString = String(passphrase, Charsets.UTF_8)
            viewState.showTwoFactorVerifyCodeScreen("", passphraseString, teamName, sessionKey)
        }
    }

    /**
     * The same details text goes to the view and to analytics.
     */
    override fun onLoginError(details: String) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.showPassphraseError(details)
            viewState.updateInputFieldsEnabling(true)
            userInfoStorage.reportSignInError(details)
        }
    }

    /**
     * Uses the email passed in from the dialog, not the constructor's; the outcome arrives through
     * the onResetPassword callbacks.
     */
    fun onResetPasswordConfirmed(email: String) {
        presenterScope.launch {
            viewState.showProgressDialog()
            resetPasswordInteractor.resetPassword(email)
        }
    }

    fun onTeamSetupRequestFinished(authResponseModel: AuthResponseModel) {
        presenterScope.launch {
            finishSignInProcess(authResponseModel)
        }
    }

    /**
     * Runs once per presenter, on the first attached view.
     */
    override
    fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch {
            userInfoStorage.reportSignInScreenShown(userInfoStorage.toAnalyticsAuthType(authType))
            viewState.initView()
            viewState.initActionBar()
            viewState.updateHintVisibility(autoSignIn)
        }
    }

    /**
     * Unlike the login failures, this leaves the input fields as they are.
     */
    override fun onKeyGenerationFail(message: String) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.showKeyGenerationError(message)
        }
    }

    /**
     * The sync key is cleared before the full sync starts, and the logged-in and SSO flags are set
     * before the flow finishes with result 1.
     */
    override fun onKeysGenerated() {
        presenterScope.launch {
            viewState.hideProgressDialog()
            val appSettings = AppSettings.getInstance()
            appSettings.setSyncKey(null)
            syncServiceWrapper.startFullSync(false)
            sessionManagerWrapper.clearSession()
            AppSettings.getInstance().setLoggedIn(true)
            AppSettings.getInstance().setSsoUser(3 == authType)
            viewState.finishFlowWithResult(1)
        }
    }

    /**
     * A locked account produces no view change here.
     */
    override fun onAccountLocked() = Unit

    override fun onUserScheduledToDelete(message: String) {
        presenterScope.launch {
            showErrorMessage(message)
        }
    }

    /**
     * The legacy login reports through the same LoginCallback methods, so its outcome reuses the
     * handlers above.
     */
    override fun onLegacyLoginRequired(credentials: LoginInteractor.AuthenticationCredentials) {
        presenterScope.launch {
            signInInteractor.loginLegacy(credentials)
        }
    }

    override fun onClientNotAgreeServerPublicData() {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.showUnexpectedError()
            viewState.updateInputFieldsEnabling(true)
        }
    }

    override fun onResetPasswordError(e: Exception) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.showUnexpectedError()
            viewState.updateInputFieldsEnabling(true)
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
     * Zeroes the passphrase before leaving the screen.
     */
    fun onBackPressed() {
        presenterScope.launch {
            clearPassphrase()
            viewState.navigateUp()
        }
    }

    fun onContinueButtonClicked() {
        presenterScope.launch {
            // When offline, only a network error is shown and no progress dialog opens; when
            // online, sign-in starts from the callback.
            AsyncOnlineChecker.checkOnline { isOnline ->
                if (!isOnline)
                    viewState.showNetworkError()
                else startSignInProcess()
            }
        }
    }

    override fun onResetPasswordSuccess() {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.showPasswordResetInstructionMessage()
            viewState.updateInputFieldsEnabling(true)
        }
    }

    /**
     * The dialog is prefilled with the constructor's email; confirming it comes back through
     * onResetPasswordConfirmed.
     */
    fun onForgotPassphraseButtonClicked() {
        presenterScope.launch {
            viewState.showResetPasswordDialog(email)
        }
    }
}
