/*
 * Drives the whole new-encryption flow for the activity and its fragments, which all get this same
 * activity-scoped instance as their presenter. Navigation goes through viewStack, which is handed
 * the current mainView on each move. The checking step runs checkingSetupInteractor in a coroutine
 * and answers through the Callback methods, which choose the next screen or an error screen. The
 * password step keeps the typed code and password in state so they survive view re-creation, and
 * enables its button only for a non-empty code and a strong-enough score. On submit, migrate()
 * builds an SRP session from a fresh salt and sends it with the code.
 */
package com.server.auditor.ssh.client.navigation.notifications.newcrypto

import android.util.Base64
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.nulabinc.zxcvbn.Strength
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.app.interactor.NewCryptoCheckingSetupInteractor
import com.server.auditor.ssh.client.app.interactor.NewCryptoCodeInteractor
import com.server.auditor.ssh.client.app.interactor.PasswordStrengthInteractor
import com.server.auditor.ssh.client.app.remote.CallbackDispatcher
import com.server.auditor.ssh.client.app.remote.CheckingSetupRepository
import com.server.auditor.ssh.client.app.remote.CodeRepository
import com.server.auditor.ssh.client.app.remote.CoroutineCodeTimer
import com.server.auditor.ssh.client.app.remote.MigrateToNewCryptoWithPasswordRepo
import com.server.auditor.ssh.client.app.remote.MigrateToNewCryptoWithPasswordRepo.SrpMigrationResult
import com.server.auditor.ssh.client.app.remote.NotUpdatedDevicesCall
import com.server.auditor.ssh.client.app.remote.NotUpdatedMembersCall
import com.server.auditor.ssh.client.app.remote.SendVerificationCodeCall
import com.server.auditor.ssh.client.app.remote.SrpSaltRepo
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.data.repositories.AuthRepository
import com.server.auditor.ssh.client.repositories.FetchKeySetApiRepository
import com.server.auditor.ssh.client.repositories.FullSyncTask
import com.server.auditor.ssh.client.repositories.HistorySyncTask
import com.server.auditor.ssh.client.repositories.encryption.EncryptionSchemaVersionRepository
import com.server.auditor.ssh.client.repositories.team.IsTeamOwnerRepository
import com.server.auditor.ssh.client.security.CryptoUtils
import com.server.auditor.ssh.client.security.keyset.PersonalEncryptionKeySetStoreRepository
import com.server.auditor.ssh.client.synchronization.api.models.newcrypto.StaleDeviceObject
import com.server.auditor.ssh.client.synchronization.api.models.newcrypto.StaleMemberObject
import com.server.auditor.ssh.client.synchronization.api.models.srp.SrpMigrationOldPasswordRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The new-encryption flow: checks the account's set-up (key set, full sync, history, devices and
 * members still on the old encryption), then takes a verification code and a new password and
 * moves the account's sign-in to SRP with them.
 */
class NewCryptoViewModel : ViewModel(), CheckingSetupPresenter,
    NewCryptoCheckingSetupInteractor.Callback, NewCryptoCodeInteractor.Callback,
    PasswordStrengthInteractor.PasswordStrengthCallback {

    /**
     * Screens opened so far. Each navigation call passes it the current mainView through ?.let, so
     * no move happens while no activity is registered.
     */
    private val viewStack = ViewStack()
    /**
     * Holds the typed code, the password bytes and the strength flag outside the view, so a
     * re-created password screen can be pre-filled.
     */
    private val state = StateData()
    /**
     * The views are replaced as they are re-created. Callbacks reach them through ?., so a result
     * that arrives while no view is attached is dropped.
     */
    private var mainView: CheckingSetupPresenter.MainView? = null
    private var checkingView: CheckingSetupPresenter.CheckingSetupView? = null
    private var passwordView: CheckingSetupPresenter.View? = null
    /**
     * Kept so that a re-created checking view starts no second check, and so that "do it later"
     * can cancel a running one.
     */
    private var checkingJob: Job? = null
    /**
     * True while an error screen has taken the checking screen's place on top of the stack. It
     * decides whether a retry replaces that top or pushes a new screen.
     */
    private var errorShown = false
    /**
     * Makes only the first opening of the password screen send a verification code; later
     * re-creations skip the request.
     */
    private var codeRequested = false

    private val apiClient = ServiceLocator.instance.apiClient
    private val syncServiceHelper = App.getInstance().syncServiceHelper

    /**
     * Built on first use, so the stored-key auth interface is fetched only when the check starts.
     * The !! throws NullPointerException if that interface is null at that moment.
     */
    private val checkingSetupInteractor by lazy {
        val api = apiClient.getAuthRestInterfaceForStoredKey()!!
        NewCryptoCheckingSetupInteractor(
            this,
            CheckingSetupRepository(NotUpdatedDevicesCall(api), NotUpdatedMembersCall(api)),
            IsTeamOwnerRepository(AppSettings.getInstance()),
            EncryptionSchemaVersionRepository(AppSettings.getInstance()),
            FullSyncTask(syncServiceHelper),
            HistorySyncTask(syncServiceHelper),
            FetchKeySetApiRepository(api),
            PersonalEncryptionKeySetStoreRepository(AppSettings.getInstance())
        )
    }

    /**
     * Built lazily like the checking interactor, so the same !! rule applies when the first code
     * is requested.
     */
    private val codeInteractor by lazy {
        NewCryptoCodeInteractor(
            this,
            CodeRepository(SendVerificationCodeCall(apiClient.getAuthRestInterfaceForStoredKey()!!), Gson()),
            CoroutineCodeTimer()
        )
    }

    private val passwordStrengthInteractor =
        PasswordStrengthInteractor(this, Dispatchers.IO, AuthRepository(AppSettings.getInstance()))

    /**
     * A ViewModel holds no Context, so strings come from the application context, with the format
     * arguments passed on as a spread vararg.
     */
    private fun getString(id: Int, vararg args: Any): String =
        TermiusApplication.getTermiusAppContext().getString(id, *args)

    /**
     * Runs on every activity creation. After a re-creation the stack re-shows its top screen, and
     * the flow opens at its root only when there is nothing to re-show.
     */
    override fun onMainViewCreated(mainView: CheckingSetupPresenter.MainView) {
        this.mainView = mainView
        if (!viewStack.showTopIfAny(mainView)) {
            viewStack.openRoot(mainView)
        }
    }

    override fun onBackPressed() {
        mainView?.let { viewStack.goBack(it) }
    }

    /**
     * A retry from an error screen replaces that screen with a fresh checking screen instead of
     * stacking one on top of it. From the landing screen, the checking screen is pushed.
     */
    override fun onEnableNewEncryptionClick() {
        val view = mainView ?: return
        if (errorShown) {
            errorShown = false
            viewStack.replaceTop(view, NewCryptoScreen.CheckingSetup.INSTANCE)
        } else {
            viewStack.push(view, NewCryptoScreen.CheckingSetup.INSTANCE)
        }
    }

    /**
     * Cancels a check that is still running, so it stops before the flow is finished.
     */
    override fun onDoItLaterClick() {
        checkingJob?.cancel()
        mainView?.let { viewStack.finish(it) }
    }

    override fun onCheckingSetupViewCreated(view: CheckingSetupPresenter.CheckingSetupView) {
        checkingView = view
        view.initViews()
        // "isActive != true" also covers a null job. The check therefore starts on first creation
        // and after a finished or cancelled run, but not while one is still running.
        if (checkingJob?.isActive != true) {
            checkingJob = viewModelScope.launch { checkingSetupInteractor.startMigration() }
        }
    }

    override fun onOfflineErrorViewCreated(view: CheckingSetupPresenter.OfflineErrorView) = view.initViews()

    override fun onOopsErrorViewCreated(view: CheckingSetupPresenter.OopsErrorView) = view.initViews()

    /**
     * Clears the flag before going back, so a later retry pushes the checking screen rather than
     * replacing the top.
     */
    override fun onCloseErrorScreen() {
        errorShown = false
        onBackPressed()
    }

    override fun onProceedClick() {
        mainView?.let { viewStack.push(it, NewCryptoScreen.BeforeProceed.INSTANCE) }
    }

    override fun onContinueClick() {
        mainView?.let { viewStack.push(it, NewCryptoScreen.ForgotPassword.INSTANCE) }
    }

    override fun onDoneClick() {
        mainView?.let { viewStack.exit(it) }
    }

    /**
     * An error screen takes the place of the current top and sets errorShown, so
     * onEnableNewEncryptionClick can swap it back out.
     */
    private fun showError(screen: NewCryptoScreen) {
        errorShown = true
        mainView?.let { viewStack.replaceTop(it, screen) }
    }

    override fun onCheckingSetupError() = showError(NewCryptoScreen.OopsError.INSTANCE)

    override fun onCheckingSetupException() = showError(NewCryptoScreen.OopsError.INSTANCE)

    override fun onCheckingSetupNetworkError() = showError(NewCryptoScreen.OfflineError.INSTANCE)

    /**
     * Records locally that the account is on the new encryption before making the already-migrated
     * screen the stack's root.
     */
    override fun onAlreadyMigrated() {
        AppSettings.getInstance().setNewCryptoSet(true)
        mainView?.let { viewStack.setRoot(it, NewCryptoScreen.AlreadyMigrated.INSTANCE) }
    }

    /**
     * Gives the checking screen its finished look if that view is still attached, then pushes the
     * next step either way.
     */
    private fun onCheckingSetupFinished(next: NewCryptoScreen) {
        checkingView?.apply {
            showSuccessCheckMark()
            animateFullProgress()
            hideDoItLaterButton()
        }
        mainView?.let { viewStack.push(it, next) }
    }

    override fun onShowDevicesToUpdate(devices: List<StaleDeviceObject>) =
        onCheckingSetupFinished(NewCryptoScreen.BeforeProceed.INSTANCE)

    /**
     * Members still on the old encryption decide the next step. An empty list goes straight to
     * BeforeProceed, while a single stale member is enough to show Multikey first.
     */
    override fun onShowDevicesAndMembersToUpdate(devices: List<StaleDeviceObject>, members: List<StaleMemberObject>) =
        onCheckingSetupFinished(if (members.isEmpty()) NewCryptoScreen.BeforeProceed.INSTANCE else NewCryptoScreen.Multikey.INSTANCE)

    /**
     * Restores the code and password from state on every creation, then lets updateButton set the
     * button to match them.
     */
    override fun onForgotPasswordViewCreated(view: CheckingSetupPresenter.View) {
        passwordView = view
        view.subscribeToState()
        view.updateActionBarTitle(getString(R.string.new_crypto_set_password_title))
        view.updateNewCryptoDescription(getString(R.string.new_crypto_set_password_description))
        view.updatePasswordFieldHint(getString(R.string.new_crypto_new_password_hint))
        view.preFillCode(state.code)
        view.preFillPassword(String(state.password, Charsets.UTF_8))
        updateButton()
        if (!codeRequested) {
            codeRequested = true
            onResendCodeClick()
        }
    }

    override fun onForgotPasswordViewDestroyed() {
        passwordView = null
    }

    /**
     * Example: code "123456" with a weak score leaves the button disabled, and once
     * onMatchRequiredScore sets the flag it becomes enabled. An empty code keeps it disabled
     * whatever the score.
     */
    private fun updateButton() {
        val ready = state.code.isNotEmpty() && state.passwordIsStrengthEnough
        if (ready) passwordView?.enableButton() else passwordView?.disableButton()
    }

    /**
     * Example: " 123456 " becomes "123456", the field is rewritten with it and state stores the
     * trimmed value. Input without surrounding spaces leaves the field untouched.
     */
    override fun onCodeChanged(code: String) {
        val trimmed = code.trim()
        if (trimmed != code) passwordView?.updateVerificationCodeAfterTrim(trimmed)
        state.code = trimmed
        updateButton()
    }

    override fun onPasswordChanged(password: String) {
        // Stores the password as UTF-8 bytes, so it can be pre-filled later and hex-encoded for
        // SRP. Each keystroke launches its own strength measurement.
        state.password = password.toByteArray(Charsets.UTF_8)
        val pattern = CryptoUtils.charsToBytes(CryptoUtils.bytesToHexChars(state.password))
        viewModelScope.launch { passwordStrengthInteractor.measurePasswordStrength(pattern, emptyList()) }
    }

    override fun onHibpCheckClick() {
        val pattern = CryptoUtils.charsToBytes(CryptoUtils.bytesToHexChars(state.password))
        viewModelScope.launch { passwordStrengthInteractor.checkHaveIBeenPwned(pattern) }
    }

    /**
     * Passes viewModelScope on, so anything the interactor launches in it ends when this ViewModel
     * is cleared.
     */
    override fun onResendCodeClick() {
        viewModelScope.launch { codeInteractor.sendCode(viewModelScope) }
    }

    /**
     * Locks the inputs, the button and back navigation for the length of the migration, so the
     * code and password can't change mid-request.
     */
    override fun onSetPasswordClick() {
        val view = passwordView ?: return
        view.hideError()
        view.disableInputFields()
        view.disableButton()
        view.disableBackButton()
        view.showProgress(getString(R.string.new_crypto_migration_progress))
        viewModelScope.launch {
            val result = migrate()
            // The view may have been destroyed during the migration, so it is read again here. The
            // button is not simply re-enabled; updateButton recomputes it.
            passwordView?.apply {
                hideProgress()
                enableInputFields()
                enableBackButton()
            }
            updateButton()
            // Success records the move and makes Done the root. A rejected code (BadRequest or
            // Forbidden) goes to the code interactor's invalid-code state. Throttling shows the
            // server's wait in seconds, and anything else not matched gets the generic error.
            when (result) {
                SrpMigrationResult.Success -> {
                    AppSettings.getInstance().setNewCryptoSet(true)
                    mainView?.let { viewStack.setRoot(it, NewCryptoScreen.Done.INSTANCE) }
                }
                is SrpMigrationResult.BadRequest, SrpMigrationResult.Forbidden ->
                    codeInteractor.onCodeStateChanged(NewCryptoCodeInteractor.NEW_CRYPTO_CODE_INVALID)
                is SrpMigrationResult.ThrottlingError ->
                    passwordView?.showError(getString(R.string.new_crypto_try_again_in_d_seconds, result.seconds))
                SrpMigrationResult.NetworkError -> passwordView?.showNetworkError()
                else -> passwordView?.showUnexpectedError()
            }
        }
    }

    /** Salt and identifier from the server, the verifier of the new password from them, and the typed code. */
    private suspend fun migrate(): SrpMigrationResult {
        // Fetches a fresh salt and identifier for each attempt. Any result other than Success, of
        // whatever kind, is reported as NetworkError.
        val saltRepo = SrpSaltRepo(apiClient, Dispatchers.IO, Gson())
        val salt = saltRepo.requestSrpSalt() as? SrpSaltRepo.SrpSaltResult.Success
            ?: return SrpMigrationResult.NetworkError
        val srp = CallbackDispatcher()
        // The password goes into SRP in the form sign-in uses: hex of its UTF-8 bytes.
        val encodedPassword = CryptoUtils.charsToBytes(CryptoUtils.bytesToHexChars(state.password))
        // If no SRP session can be built from the identifier, password and salt, the migration
        // request is never sent and the SRP error text is returned instead.
        if (!srp.checkSession(salt.identifier, encodedPassword, salt.salt)) {
            return SrpMigrationResult.UnexpectedError(srp.errorMessage())
        }
        // Sends the salt back Base64-encoded on one line (NO_WRAP adds no line breaks), together
        // with the session token and the trimmed code.
        val request = SrpMigrationOldPasswordRequest(Base64.encodeToString(salt.salt, Base64.NO_WRAP), srp.sessionToken(), state.code)
        return MigrateToNewCryptoWithPasswordRepo(apiClient, Dispatchers.IO, Gson()).migrateToNewCrypto(request)
    }

    override fun onCodeSendingProgress() {
        passwordView?.showSendingCodeProgress()
    }

    override fun onCodeSendingFinished() {
        passwordView?.hideSendingCodeProgress()
    }

    /**
     * Each code-status callback shows the status line, marks it as info or error and fills in the
     * matching text. None of them does anything while no password view is attached.
     */
    override fun onInfoCodeResendNotYetAvailable(seconds: Int) {
        passwordView?.apply { showCodeStatus(); markCodeStatusInfo(); updateTimeUntilCodeResend(seconds) }
    }

    override fun onInfoCodeResendAvailable() {
        passwordView?.apply { showCodeStatus(); markCodeStatusInfo(); showCodeCanResend() }
    }

    override fun onExpiredCodeResendAvailable() {
        passwordView?.apply { showCodeStatus(); markCodeStatusError(); showExpiredCodeResendAvailable() }
    }

    override fun onInvalidCodeResendNotYetAvailable(seconds: Int) {
        passwordView?.apply { showCodeStatus(); markCodeStatusError(); showInvalidCodeResendNotYetAvailable(seconds) }
    }

    /**
     * A resend offer unlocked by the timer looks the same as any other invalid-code resend offer.
     */
    override fun onInvalidCodeResendAvailableByTimer() = onInvalidCodeResendAvailable()

    override fun onInvalidCodeResendAvailable() {
        passwordView?.apply { showCodeStatus(); markCodeStatusError(); showInvalidCodeResendAvailable() }
    }

    override fun onInfoIsNotAvailable() {
        passwordView?.hideCodeStatus()
    }

    override fun onRequestCodeNetworkErrorRetryAvailable() =
        onRequestCodeErrorRetryAvailable(getString(R.string.new_crypto_network_error))

    /**
     * Network failures reuse this path with a fixed message, so a failed code request always shows
     * as a retryable error status.
     */
    override fun onRequestCodeErrorRetryAvailable(message: String) {
        passwordView?.apply { showCodeStatus(); markCodeStatusError(); updateCodeErrorMessageCanRetry(message) }
    }

    override fun onHibpCheckFinished() {
        passwordView?.hideHibpCheckingProgress()
    }

    override fun onHibpCheckInfoIsNotAvailable() {
        passwordView?.hideHowDoWeKnow()
    }

    override fun onHibpCheckInfoReady() {
        passwordView?.observeEvents()
    }

    override fun onHibpCheckProcessing() {
        passwordView?.apply {
            updatePasswordCheckingStatusLabel(getString(R.string.new_crypto_checking_password))
            showHibpCheckingProgress()
        }
    }

    override fun onHibpCheckingIsAvailable() {
        passwordView?.updatePasswordExposureLabel(getString(R.string.new_crypto_check_password_exposure))
    }

    override fun onHibpCheckingIsNotAvailable() {
    }

    /**
     * The score callbacks only flip the flag that updateButton reads; the score itself is shown
     * through onScoreUpdated.
     */
    override fun onMatchRequiredScore() {
        state.passwordIsStrengthEnough = true
        updateButton()
    }

    override fun onWeakScore() {
        state.passwordIsStrengthEnough = false
        updateButton()
    }

    override fun onScoreUpdated(strength: Strength) {
        passwordView?.updatePasswordStrengthScore(strength)
    }

    /**
     * Shows at most two suggestions. ["a"] shows the first and hides the second, an empty list
     * hides both, and entries after the second are ignored.
     */
    override fun onSuggestionsUpdated(suggestionList: List<String>) {
        val first = suggestionList.getOrNull(0)
        val second = suggestionList.getOrNull(1)
        if (first != null) passwordView?.showFirstSuggestion(first) else passwordView?.hideFirstSuggestion()
        if (second != null) passwordView?.showSecondSuggestion(second) else passwordView?.hideSecondSuggestion()
    }

    override fun onUnableToCheckPasswordBreaches() {
        passwordView?.showError(getString(R.string.new_crypto_unable_to_check_password))
    }

    /**
     * An empty message is the signal to hide the warning.
     */
    override fun onWarningUpdated(message: String) {
        if (message.isEmpty()) passwordView?.hidePasswordWarning() else passwordView?.showPasswordWarning(message)
    }
}
