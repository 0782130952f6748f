/*
 * Runs the team trial setup as a chain of asynchronous steps: sign up, log in, generate keys,
 * register a team, then create or pick a group and share it. Each step writes its number into
 * sharingData.currentRequest before it starts, so onFirstViewAttach can resume from that step
 * instead of starting over. The interactors built in init get this presenter as their callback,
 * and each callback either starts the next step or sends the view back to the sharing-data,
 * network-error or retry screen. Callbacks that touch viewState or start a step do so inside
 * presenterScope.
 */
package com.server.auditor.ssh.client.presenters.teamtrial

import com.valmenex.terminal.utils.log.ErrorLogger
import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.app.auth.GenericLoginPresenter
import com.server.auditor.ssh.client.app.auth.SignUpPresenter
import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import com.server.auditor.ssh.client.app.remote.ApiKeyStorage
import com.server.auditor.ssh.client.app.remote.CallbackDispatcher
import com.server.auditor.ssh.client.app.remote.CoroutineBridge
import com.server.auditor.ssh.client.app.remote.CryptoHelper
import com.server.auditor.ssh.client.contracts.teamtrial.CreateTeamTrialLoadingView
import com.server.auditor.ssh.client.contracts.teamtrial.CreateTeamTrialSharingData
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.fragments.hostngroups.SharingHelper
import com.server.auditor.ssh.client.interactors.auth.LoginInteractor
import com.server.auditor.ssh.client.interactors.auth.SignUpSrpPresenter
import com.server.auditor.ssh.client.keygen.ApiKeyGenerator
import com.server.auditor.ssh.client.sharing.interactors.ShareMultipleGroupsInteractor
import com.server.auditor.ssh.client.interactors.sync.SyncServiceWrapper
import com.server.auditor.ssh.client.checkout.TeamRegistrationInteractor
import com.server.auditor.ssh.client.models.ChainingHost
import com.server.auditor.ssh.client.repositories.FullSyncTask
import com.server.auditor.ssh.client.repositories.account.TeamTrialAccountInfoSaveRepository
import com.server.auditor.ssh.client.repositories.device.AuthStorage
import com.server.auditor.ssh.client.repositories.auth.CredentialsRepository
import com.server.auditor.ssh.client.repositories.localdata.LocalDataCounterRepository
import com.server.auditor.ssh.client.team.repository.AccountApiClient
import com.server.auditor.ssh.client.synchronization.api.models.MobileDeviceHelper
import com.server.auditor.ssh.client.synchronization.api.models.user.AuthResponseModel
import com.server.auditor.ssh.client.synchronization.api.models.user.UserPlanModel
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.AuthyTokenErrorModel
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.MinimalVersionErrorModel
import com.server.auditor.ssh.client.utils.analytics.AnalyticsEvents
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import com.server.auditor.ssh.client.utils.groupdialogs.GroupDeleteHandler
import com.server.auditor.ssh.client.utils.groupdialogs.saveGroupAsync

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import moxy.MvpPresenter
import moxy.presenterScope

/**
 * The five interfaces make this presenter the callback target for every interactor it builds, so
 * the order of steps is set only by which callback starts which private method.
 */
class CreateTeamTrialLoadingPresenter(createTeamTrialSharingData: CreateTeamTrialSharingData) :
        MvpPresenter<CreateTeamTrialLoadingView>(), LoginInteractor.LoginCallback,
        ApiKeyGenerator.KeyGenerationCallback,
        TeamRegistrationInteractor.TeamRegistrationCallback, ShareMultipleGroupsInteractor.Callback,
        SignUpSrpPresenter.SignUpCallback {

    fun onReset() {}
    /**
     * Most sign-up and login failures go back to the sharing-data screen with sharingData
     * unchanged, so currentRequest still holds the step that failed and a resume through
     * navigateToStep runs it again.
     */
    override fun onSignUpError(message: String) {
        presenterScope.launch {
            viewState.showSharingData(sharingData)
        }
    }

    override fun onLoginFailed() {
        presenterScope.launch {
            viewState.showSharingData(sharingData)
        }
    }

    override fun onSignUpUserAlreadyExists(message: String) {
        presenterScope.launch {
            viewState.showSharingData(sharingData)
        }
    }

    /**
     * A successful login moves on to key generation. Key generation sets no currentRequest of its
     * own, so a resume at this point logs in again.
     */
    override fun onLoggedIn(authResponseModel: AuthResponseModel) {
        presenterScope.launch {
            generateKeysForUser(authResponseModel)
        }
    }

    override fun onSignInInvalidCredentials(message: String) {
        presenterScope.launch {
            viewState.showSharingData(sharingData)
        }
    }

    override fun appIsOutDated(message: String) {
        presenterScope.launch {
            viewState.showSharingData(sharingData)
        }
    }

    override fun onSignInUnexpectedError() {
        presenterScope.launch {
            viewState.showSharingData(sharingData)
        }
    }

    /**
     * The retry value is passed through as received and may be null, as in
     * onSignUpThrottlingError.
     */
    override fun onAuthIsBlocked(retry: Int?) {
        presenterScope.launch {
            viewState.showRetry(sharingData, retry)
        }
    }

    override fun onLegacyLoginRequired(credentials: LoginInteractor.AuthenticationCredentials) {
        presenterScope.launch {
            viewState.showSharingData(sharingData)
        }
    }

    /**
     * Network failures from sign-up, login and team registration all use the network-error screen
     * rather than the sharing-data screen.
     */
    override fun onSignUpNetworkError() {
        presenterScope.launch {
            viewState.showNetworkError(sharingData)
        }
    }

    override fun onCannotInitializeClientSession() {
        presenterScope.launch {
            viewState.showSharingData(sharingData)
        }
    }

    override fun onLoginNetworkError() {
        presenterScope.launch {
            viewState.showNetworkError(sharingData)
        }
    }

    /**
     * The email message is shown before login starts, and login starts its own coroutine for step
     * 2.
     */
    override fun onSignUpSuccess() {
        presenterScope.launch {
            showAccountEmailMessage()
            login()
        }
    }

    override fun onClientNotAgreeServerPublicData() {
        presenterScope.launch {
            viewState.showSharingData(sharingData)
        }
    }

    override fun onAccountLocked() {}
    override fun onKeysGenerated() {
        presenterScope.launch {
            // Keys count as generated only if AppSettings now holds an API key; a success callback
            // without one falls back to the sharing-data screen.
            if (AppSettings.getInstance().apiKey != null) {
                // The new account is signed in once its keys exist, as the single sign-on sign-in marks it; only then
                // may the sync below and the one after sharing the group run.
                AppSettings.getInstance().setLoggedIn(true)
                // The sync runs in a child coroutine, so registerTeamForAccount is called next
                // without waiting for the sync to finish.
                presenterScope.launch {
                    syncServiceWrapper.startFullSync()
                }
                registerTeamForAccount()
            } else viewState.showSharingData(sharingData)
        }
    }

    /**
     * The view is updated before the message is logged, so the screen changes even if logging
     * takes time.
     */
    override fun onKeyGenerationFail(message: String) {
        presenterScope.launch {
            viewState.showSharingData(sharingData)
            ErrorLogger.instance.logError(message)
        }
    }

    override fun onFirstViewAttach() {
        presenterScope.launch {
            // -1 means no step has been recorded yet. Any other value goes to navigateToStep; for
            // example 3 goes straight to team registration and skips sign-up and login.
            if (sharingData.currentRequest != -1) {
                navigateToStep(sharingData.currentRequest)
            } else {
                continueWithAccount()
            }
        }
    }

    /**
     * Team registration succeeded, so the group step starts.
     */
    override fun onTeamTrialCreationSuccess() {
        presenterScope.launch {
            startTrialCreation()
        }
    }

    override fun onSignUpThrottlingError() {
        presenterScope.launch {
            // Throttling is the only sign-up failure that goes to the throttling screen rather than
            // back to sharing data; it gives no waiting time.
            viewState.showRetry(sharingData, null)
        }
    }

    override fun onTeamTrialCreationNetworkError() {
        presenterScope.launch {
            viewState.showNetworkError(sharingData)
        }
    }

    /**
     * A login that lands in a team with personal data stops the chain here, before any keys are
     * generated.
     */
    override fun onLoggedInToTeamWithPersonalData(authResponseModel: AuthResponseModel) {
        presenterScope.launch {
            viewState.showSharingData(sharingData)
        }
    }

    override fun onLoginMinimalVersionError(error: MinimalVersionErrorModel) {
        presenterScope.launch {
            viewState.showSharingData(sharingData)
        }
    }

    override fun onTeamTrialCreationFailed() {
        presenterScope.launch {
            viewState.showSharingData(sharingData)
        }
    }

    override fun onLoginOTPError(error: AuthyTokenErrorModel) {
        presenterScope.launch {
            viewState.showSharingData(sharingData)
        }
    }

    override fun onLoginError(details: String) {
        presenterScope.launch {
            viewState.showSharingData(sharingData)
        }
    }

    override fun onSignUpUnexpectedError() {
        presenterScope.launch {
            viewState.showSharingData(sharingData)
        }
    }

    override fun onUserScheduledToDelete(message: String) {
        presenterScope.launch {
            viewState.showSharingData(sharingData)
        }
    }

    override fun onSignUpFailed() {
        presenterScope.launch {
            viewState.showSharingData(sharingData)
        }
    }

    /**
     * Last step of the chain: shows the group whose id shareGroup sent, which createSharingGroup
     * may have replaced with a new group's id.
     */
    override fun onSuccess() {
        presenterScope.launch {
            viewState.showSharedGroup(sharingData.sharingGroupId)
        }
    }

    override fun onFailure() {
        presenterScope.launch {
            viewState.showSharingData(sharingData)
        }
    }

    override fun onSignUpInvalidReCaptcha(message: String) {
        presenterScope.launch {
            viewState.showSharingData(sharingData)
        }
    }

    /**
     * This is the same object the constructor received, not a copy. The steps write currentRequest
     * and sharingGroupId into it, and whoever else holds that object sees those writes.
     */
    private val sharingData: CreateTeamTrialSharingData = createTeamTrialSharingData
    /**
     * Used only when loginInteractor is built in init.
     */
    private val dbRepository: LocalDataCounterRepository
    private val signUpInteractor: SignUpSrpPresenter
    private val loginInteractor: LoginInteractor
    private val keysInteractor: ApiKeyGenerator
    private val syncServiceWrapper: SyncServiceWrapper
    private val teamRegistrationInteractor: TeamRegistrationInteractor
    private val shareGroupInteractor: ShareMultipleGroupsInteractor
    /**
     * The AnalyticsTracker singleton; its only use here is the email message in
     * showAccountEmailMessage.
     */
    private val settingsStore: AnalyticsTracker
    /**
     * After validateSharingGroupId, an id of -1 means a new group must be saved before anything
     * can be shared.
     */
    private fun startTrialCreation() {
        validateSharingGroupId()
        if (sharingData.sharingGroupId == -1L) {
            createSharingGroup()
        } else {
            shareGroup()
        }
    }

    /**
     * saveGroupAsync takes a success callback and two failure callbacks. Both failures return to
     * the sharing-data screen, and currentRequest is still 3 at that point.
     */
    private fun createSharingGroup() {
        val groupDeleteHandler = GroupDeleteHandler(TermiusApplication.getInstance(), null,
                App.getInstance().syncServiceHelper)
        val newGroup = GroupDBModel(sharingData.sharingGroupName, null, null, null)
        groupDeleteHandler.saveGroupAsync(newGroup, ChainingHost(), {

            // The id is read inside the success callback because the new row has its database id
            // only after the save.
            sharingData.sharingGroupId = newGroup.idInDatabase
            shareGroup()
        }, { presenterScope.launch { viewState.showSharingData(sharingData) } },
                { presenterScope.launch { viewState.showSharingData(sharingData) } }
        )
    }

    /**
     * Runs inside onLoggedIn's coroutine, which is why the fallback at the end can use viewState
     * without launching again.
     */
    private fun generateKeysForUser(model: AuthResponseModel) {

        TermiusApplication.setTeamTrialActive(false)

        // If the response has no account, both userPlanModel and userId end up null, so the key
        // step is skipped and the sharing-data screen is shown.
        val userPlanModel = model.bulkAccountResponse.account?.run {
            UserPlanModel(planType, userId)
        }

        AnalyticsTracker.getInstance().setUserData(sharingData.accountEmail, userPlanModel,
                AnalyticsEvents.SettingKey.EMAIL)
        val apiKey = model.apiKey
        val accountEmail = sharingData.accountEmail
        val userId = model.bulkAccountResponse.account
                ?.run { userId }

        if (apiKey != null && userId != null) {
            presenterScope.launch {
                // The password is passed as UTF-8 bytes, the same encoding that sign-up and login
                // use.
                keysInteractor.generateKey(
                        apiKey, accountEmail, userId,
                        sharingData.encodedAccountPass.toByteArray(Charsets.UTF_8))
            }
        } else {
            viewState.showSharingData(sharingData)
        }
    }

    /**
     * Marks step 2 before building the credentials, so a resume after a failed login tries the
     * login again.
     */
    private fun login() {
        presenterScope.launch {
            sharingData.currentRequest = 2
            val credentials = LoginInteractor.AuthenticationCredentials(
                    sharingData.accountEmail, sharingData.encodedAccountPass
                    .toByteArray(Charsets.UTF_8))
            loginInteractor.startGrpcLogin(credentials)
        }
    }

    // A new group is created unless the group is shared directly or an existing group is kept without a new name.
    private fun validateSharingGroupId() {
        // Worked cases: with sharingType "GROUP_SHARING" the id is kept. Otherwise, no existing
        // group gives -1; an existing group with the name "Prod" gives -1; an existing group with
        // a blank name keeps its id.
        if (sharingData.sharingType != "GROUP_SHARING") {
            if (!sharingData.isExistingGroupForHost) {
                sharingData.sharingGroupId = -1L
            } else if (sharingData.sharingGroupName.isNotEmpty() && sharingData.sharingGroupName.isNotBlank()) {
                sharingData.sharingGroupId = -1L
            }
        }
    }

    /**
     * The email list stays empty, so the team is registered with no other members. currentRequest
     * is set to 3 before the call starts.
     */
    private fun registerTeamForAccount() {
        sharingData.currentRequest = 3
        val teamAccountEmails = ArrayList<String>()
        presenterScope.launch {
            teamRegistrationInteractor.registerTeam(
                    sharingData.teamName, teamAccountEmails)
        }
    }

    /**
     * Step 1 sends the email, the password bytes and the reCaptcha token with the other two
     * arguments fixed.
     */
    private fun registrationNewAccount() {
        presenterScope.launch {
            sharingData.currentRequest = 1
            signUpInteractor.startSignUp(
                    sharingData.accountEmail, sharingData.encodedAccountPass
                    .toByteArray(Charsets.UTF_8),
                    sharingData.reCaptchaToken, null, true)
        }
    }

    // Resumes the step stored in currentRequest: 1 sign up, 2 login, 3 team registration, 4 group sharing.
    private fun navigateToStep(step: Int) {
        // There is no else branch, so a step value outside 1 to 4 starts nothing and the view
        // stays on the loading screen.
        when (step) {
            1 -> {
                registrationNewAccount()
            }
            2 -> {
                login()
            }
            3 -> {
                registerTeamForAccount()
            }
            4 -> {
                shareGroup()
            }
        }
    }

    private fun showAccountEmailMessage() {
        val email = sharingData.accountEmail
        // An empty email shows no message; login still follows in onSignUpSuccess.
        if (email.isEmpty()) return
        settingsStore.showMessage(email, settingsStore.getString(113),
                settingsStore.getInt(0))
    }

    /**
     * Shares exactly one group, the one whose id is in sharingData at the time of this call.
     */
    private fun shareGroup() {
        sharingData.currentRequest = 4
        val ids = longArrayOf(sharingData.sharingGroupId)
        presenterScope.launch {
            shareGroupInteractor.shareGroups(ids)
        }
    }

    private fun continueWithAccount() {
        // A user who is already on a team skips sign-up, login and key generation and goes
        // straight to team registration.
        if (AppSettings.getInstance().isTeamUser()) {
            registerTeamForAccount()
        } else {
            registrationNewAccount()
        }
    }

    /**
     * Every interactor built here holds this presenter as its callback, and sharingData is set
     * earlier by its property initializer. All of it is ready before onFirstViewAttach can start a
     * step.
     */
    init {
        dbRepository = LocalDataCounterRepository(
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
        // Sign-up gets its own CallbackDispatcher; login below builds a separate one.
        signUpInteractor = SignUpSrpPresenter(SignUpPresenter(), CallbackDispatcher(), this)
        // Login takes dbRepository and the shared key-value storage, which also backs the
        // AuthStorage and CryptoHelper built here.
        loginInteractor = LoginInteractor(
                GenericLoginPresenter(),
                CredentialsRepository(ServiceLocator.instance.apiClient,
                        ServiceLocator.instance.primaryScope, ServiceLocator.instance.gson),
                dbRepository, CallbackDispatcher(), ApiKeyStorage(),
                AuthStorage(MobileDeviceHelper(), AppSettings.getInstance().keyValueStorage),
                CryptoHelper(AppSettings.getInstance().keyValueStorage, AppSettings.getInstance()),
                CoroutineBridge(AnalyticsTracker.getInstance(), Dispatchers.Main), this)
        // Key generation writes through the same keyValueStorage that onKeysGenerated then checks
        // via AppSettings for the API key.
        keysInteractor = ApiKeyGenerator(
                AppSettings.getInstance().keyValueStorage, this)
        syncServiceWrapper = SyncServiceWrapper(
                App.getInstance().syncServiceHelper)
        // Registration results are saved through TeamTrialAccountInfoSaveRepository on
        // Dispatchers.IO.
        teamRegistrationInteractor = TeamRegistrationInteractor(AccountApiClient(ServiceLocator.instance.apiClient,
                ServiceLocator.instance.primaryScope),
                TeamTrialAccountInfoSaveRepository(Dispatchers.IO, AppSettings.getInstance()), this)
        // Sharing is given a FullSyncTask, separate from the sync that onKeysGenerated starts
        // through syncServiceWrapper.
        shareGroupInteractor = ShareMultipleGroupsInteractor(SharingHelper(),
                App.getInstance().groupDBRepository,
                FullSyncTask(App.getInstance().syncServiceHelper), Dispatchers.IO, this)
        settingsStore = AnalyticsTracker.getInstance()
    }
}
