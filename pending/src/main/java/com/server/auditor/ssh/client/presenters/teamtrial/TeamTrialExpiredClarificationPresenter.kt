package com.server.auditor.ssh.client.presenters.teamtrial

import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.KeyValueRepository
import com.server.auditor.ssh.client.checkout.DeactivateTeamTrialInteractor
import com.server.auditor.ssh.client.contracts.teamtrial.TeamTrialExpiredView
import com.server.auditor.ssh.client.security.EncryptionHelper
import com.server.auditor.ssh.client.security.ExtensionRequestService
import com.server.auditor.ssh.client.security.TrialApiClient
import com.server.auditor.ssh.client.team.repository.DeactivateTeamRepository
import com.server.auditor.ssh.client.team.repository.LocalTeamMembersCountRepository
import com.server.auditor.ssh.client.team.repository.SharedDataRepository
import com.server.auditor.ssh.client.utils.analytics.AnalyticsEvents
import com.server.auditor.ssh.client.widget.ProgressButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import moxy.presenterScope

class TeamTrialExpiredClarificationPresenter : BaseTeamTrialExpiredPresenter<TeamTrialExpiredView>(),
    DeactivateTeamTrialInteractor.DeactivateTeamTrialView {
    private val analytics: AnalyticsEvents = AnalyticsEvents.getInstance()
    private val preferences: KeyValueRepository = AppSettings.getInstance().getKeyValueRepository()
    private val trialDaysRepository: LocalTeamMembersCountRepository
    private val extensionInteractor: DeactivateTeamTrialInteractor

    init {
        val keyValueStorage = AppSettings.getInstance().keyValueStorage
        trialDaysRepository = LocalTeamMembersCountRepository(keyValueStorage, Dispatchers.IO)

        val sharedDataRepository = SharedDataRepository()
        val deactivateTeamRepository = DeactivateTeamRepository()
        val appSettings = AppSettings.getInstance()

        val trialEncryptionHelper = EncryptionHelper()
        val trialApiClient = TrialApiClient(trialEncryptionHelper)

        // The extension service gets its own EncryptionHelper rather than sharing the trial
        // client's.
        val extensionEncryptionHelper = EncryptionHelper()
        val extensionRequestService = ExtensionRequestService(extensionEncryptionHelper)

        // The presenter passes itself as the callback view, so the interactor reports results
        // through the onDeactivateTeamTrial methods below.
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
            val localCount = trialDaysRepository.getLocalTeamMembersCount()
            analytics.trackLocalTeamMembersCount(localCount)
            // The countdown runs in its own coroutine and starts only after the member count has
            // been read and tracked.
            runCountdownSequence()
        }
    }

    // Owners of a subscribed trial team (or an unknown type) get the default expired screen.
    private fun isCustomExpiredScreen(): Boolean {
        // A missing key reads as the empty string and gets the default screen; every value not
        // listed below gets the custom screen.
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
        // Every error callback goes through here, leaving the button in LoadingState with the
        // countdown hidden; only success returns it to IdleState.
        viewState.setButtonState(ProgressButton.ButtonState.LoadingState)
        viewState.hideCountdown()
    }

    fun onRequestTrialExtensionButtonClicked() {
        presenterScope.launch {
            analytics.trackExtensionButtonClicked()
            viewState.showRequestSent()
        }
    }

    fun onDeactivateTeamButtonClicked() {
        presenterScope.launch {
            analytics.trackDeactivateButtonClicked()
            // The button is set to DoneState before the request starts; its animation then calls
            // onDeactivateTeamButtonAnimationCompleted, which picks the expired screen.
            viewState.setButtonState(ProgressButton.ButtonState.DoneState)
            extensionInteractor.deactivateTeamTrial()
        }
    }

    fun onDeactivateTeamButtonAnimationCompleted() {
        presenterScope.launch {
            if (isCustomExpiredScreen()) {
                viewState.showCustomExpiredState()
            } else {
                viewState.showDefaultExpiredState()
            }
        }
    }

    fun retryLastRequest() {
        presenterScope.launch {
            // This sends the deactivation request again and tracks another deactivate click.
            onDeactivateTeamButtonClicked()
        }
    }

    fun cancelTeamTrialExtension() {
        presenterScope.launch {
            viewState.close()
        }
    }

    override fun onDeactivateTeamTrialTimeoutError() {
        // View updates run in presenterScope, so they are dropped once the presenter is destroyed.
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
            viewState.setButtonState(ProgressButton.ButtonState.IdleState)
        }
    }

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

    // Reveals the steps one after another, one second apart, then shows the expired state.
    private fun runCountdownSequence() {
        presenterScope.launch {
            // Each step waits one second, so the expired state appears about four seconds after
            // launch, and retry stays disabled until then.
            delay(1000)
            viewState.setFirstStepDoneVisible(true)
            viewState.setFirstStepProgressVisible(false)

            delay(1000)
            viewState.setSecondStepDoneVisible(true)
            viewState.setSecondStepProgressVisible(false)

            delay(1000)
            viewState.setThirdStepDoneVisible(true)
            viewState.setThirdStepProgressVisible(false)

            delay(1000)
            viewState.showExpiredState()
            viewState.setRetryEnabled(true)
        }
    }

    companion object {
        const val KEY_EXPIRED_TYPE = "expired_screen_type"
    }
}
