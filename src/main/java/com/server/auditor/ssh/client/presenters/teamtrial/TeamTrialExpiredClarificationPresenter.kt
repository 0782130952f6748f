/*
 * Drives the screen shown when a team trial has expired. On first attach it reads a locally stored
 * team member count, reports it to analytics, and then starts a timed reveal of the screen's
 * content. The deactivate button hands the work to a DeactivateTeamTrialInteractor, which is built
 * in init with this presenter as its callback view, so results come back through the
 * DeactivateTeamTrialView overrides. Success moves the button to CompleteState, and the four error
 * callbacks all go through resetButtonState. When the button animation ends, a stored
 * expired-screen type decides between the plan chooser and closing the flow.
 */
package com.server.auditor.ssh.client.presenters.teamtrial

import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.KeyValueRepository
import com.server.auditor.ssh.client.checkout.DeactivateTeamTrialInteractor
import com.server.auditor.ssh.client.contracts.teamtrial.TeamTrialExpiredClarificationView
import com.server.auditor.ssh.client.security.EncryptionHelper
import com.server.auditor.ssh.client.security.ExtensionRequestService
import com.server.auditor.ssh.client.security.TrialApiClient
import com.server.auditor.ssh.client.team.repository.DeactivateTeamRepository
import com.server.auditor.ssh.client.team.repository.LocalTeamMembersCountRepository
import com.server.auditor.ssh.client.team.repository.SharedDataRepository
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import com.server.auditor.ssh.client.widget.ProgressButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import moxy.presenterScope

class TeamTrialExpiredClarificationPresenter : BaseTeamTrialExpiredPresenter<TeamTrialExpiredClarificationView>(),
    DeactivateTeamTrialInteractor.DeactivateTeamTrialView {
    private val analytics: AnalyticsTracker = AnalyticsTracker.getInstance()
    private val preferences: KeyValueRepository = AppSettings.getInstance().keyValueRepository
    /**
     * Read only once, in onFirstViewAttach, to get the count sent to analytics.
     */
    private val trialDaysRepository: LocalTeamMembersCountRepository
    /**
     * Assigned in init, because the interactor needs this presenter as its callback view.
     */
    private val extensionInteractor: DeactivateTeamTrialInteractor

    init {
        val keyValueStorage = AppSettings.getInstance().keyValueStorage
        // The repository is given Dispatchers.IO to run its storage reads on.
        trialDaysRepository = LocalTeamMembersCountRepository(keyValueStorage, Dispatchers.IO)

        val sharedDataRepository = SharedDataRepository()
        val deactivateTeamRepository = DeactivateTeamRepository()
        val appSettings = AppSettings.getInstance()

        // Each client gets its own EncryptionHelper instance, and the interactor receives both
        // clients.
        val trialEncryptionHelper = EncryptionHelper()
        val trialApiClient = TrialApiClient(trialEncryptionHelper)

        val extensionEncryptionHelper = EncryptionHelper()
        val extensionRequestService = ExtensionRequestService(extensionEncryptionHelper)

        // Passing this registers the presenter as the interactor's result view, which is how the
        // onDeactivateTeamTrial overrides below are reached.
        extensionInteractor = DeactivateTeamTrialInteractor(
            sharedDataRepository,
            deactivateTeamRepository,
            appSettings,
            trialApiClient,
            extensionRequestService,
            this
        )
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch {
            // The countdown starts only after this read returns, so the one-second steps count
            // from then and not from the attach. runCountdownSequence starts its own coroutine, so
            // this one ends right after the call.
            val localCount = trialDaysRepository.getLocalTeamMembersCount()
            analytics.trackTeamMembersCount(localCount)
            runCountdownSequence()
        }
    }

    // Owners of a subscribed trial team (or an unknown type) get the default expired screen.
    private fun isCustomExpiredScreen(): Boolean {
        // A missing key yields the empty default, which maps to false like the two owner types.
        // Any other stored string gives true.
        val expiredType = preferences.getString(KEY_EXPIRED_TYPE, "") as String
        return when (expiredType) {
            "SUBSCRIBED_TRIAL_TEAM_OWNER",
            "SUBSCRIBED_TRIAL_TEAM_OWNER_WITHOUT_MEMBERS_AND_SHARED_GROUPS",
            "" ->
                false

            else ->
                true
        }
    }

    private fun resetButtonState() {
        // Every error callback goes through here: the button returns to LoadingState and the
        // error dialog offers a retry; only success moves it to CompleteState.
        viewState.updateDeactivateTeamButtonState(ProgressButton.ButtonState.LoadingState)
        viewState.navigateToErrorDialog()
    }

    fun onRequestTrialExtensionButtonClicked() {
        presenterScope.launch {
            analytics.trackTrialExtensionRequested()
            viewState.navigateToTrialExtensionDialog()
        }
    }

    /**
     * The button is set to DoneState before the request starts. The interactor's callback then
     * sets the next state.
     */
    fun onDeactivateTeamButtonClicked() {
        presenterScope.launch {
            analytics.trackDeactivateClicked()
            viewState.updateDeactivateTeamButtonState(ProgressButton.ButtonState.DoneState)
            extensionInteractor.deactivateTeamTrial()
        }
    }

    /**
     * The preference is read at the moment the animation ends, so a value written during the
     * request is taken into account.
     */
    fun onDeactivateTeamButtonAnimationCompleted() {
        presenterScope.launch {
            if (isCustomExpiredScreen()) {
                viewState.navigateToChooseTeamPlanScreen()
            } else {
                viewState.closeFlow()
            }
        }
    }

    /**
     * A retry runs the whole click path again, so each retry logs another deactivate-click event
     * and sets DoneState once more.
     */
    fun retryLastRequest() {
        presenterScope.launch {
            onDeactivateTeamButtonClicked()
        }
    }

    fun cancelTeamTrialExtension() {
        presenterScope.launch {
            viewState.navigateBack()
        }
    }

    override fun onDeactivateTeamTrialTimeoutError() {
        presenterScope.launch {
            resetButtonState()
        }
    }

    override fun onDeactivateTeamTrialNetworkError() {
        presenterScope.launch {
            resetButtonState()
        }
    }

    override fun onDeactivateTeamTrialSuccess() {
        presenterScope.launch {
            viewState.updateDeactivateTeamButtonState(ProgressButton.ButtonState.CompleteState)
        }
    }

    /**
     * errorMessage is not used here; a failure is handled the same way as the other error
     * callbacks.
     */
    override fun onDeactivateTeamTrialFailed(errorMessage: String) {
        presenterScope.launch {
            resetButtonState()
        }
    }

    override fun onDeactivateTeamTrialUnknownError() {
        presenterScope.launch {
            resetButtonState()
        }
    }

    // Reveals the arguments one after another, one second apart, then the bottom section.
    private fun runCountdownSequence() {
        presenterScope.launch {
            // Each step waits one second, so the expired state appears about four seconds after
            // launch, and the dialog grows to full height with it.
            delay(1000)
            viewState.updateFirstArgumentVisibility(true)
            viewState.updatePhoneImageVisibility(true)

            delay(1000)
            viewState.updateSecondArgumentVisibility(true)
            viewState.updateDoggoImageVisibility(true)

            delay(1000)
            viewState.updateThirdArgumentVisibility(true)
            viewState.updateDudeImageVisibility(true)

            delay(1000)
            viewState.updateBottomSectionVisibility(true)
            viewState.expandDialogToFullHeight()
        }
    }

    companion object {
        /**
         * The preference key that isCustomExpiredScreen reads the expired-screen type from.
         */
        const val KEY_EXPIRED_TYPE = "expired_screen_type"
    }
}
