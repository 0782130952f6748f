package com.server.auditor.ssh.client.presenters

import androidx.lifecycle.LiveData

import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.app.interactor.TeamInvitationLinkFetcher
import com.server.auditor.ssh.client.login.team.WhoIsInTermiusView
import com.server.auditor.ssh.client.repositories.account.AccountUserTypeLocalInfoRepository
import com.server.auditor.ssh.client.team.repository.SlotsCountRepository
import com.server.auditor.ssh.client.repositories.team.TeamInvitationLinkRepository
import com.server.auditor.ssh.client.team.repository.TeamMembersOnlineCacheRepository.TeamMember
import com.server.auditor.ssh.client.interactors.team.ExtendedInviteLoader
import com.server.auditor.ssh.client.utils.analytics.AnalyticsEvents
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import moxy.MvpPresenter
import moxy.presenterScope

class WhoIsInTermiusPresenter : MvpPresenter<WhoIsInTermiusView>(),
    TeamInvitationLinkFetcher.Listener,
    ExtendedInviteLoader.Listener {
    private val teamsRepository = ServiceLocator.instance.secureStorage

    private val teamInvitationLinkFetcher: TeamInvitationLinkFetcher
    private val invitationLinkManager: ExtendedInviteLoader

    /**
     * Both local repositories read the same insensitive key-value store and do their I/O on
     * Dispatchers.IO.
     */
    init {
        val linkRepository = TeamInvitationLinkRepository()
        teamInvitationLinkFetcher = TeamInvitationLinkFetcher(linkRepository, this)
        val accountUserTypeRepository = AccountUserTypeLocalInfoRepository(
            AppSettings.getInstance().insensitiveKeyValueRepository,
            Dispatchers.IO
        )
        val slotsCountRepository = SlotsCountRepository(
            AppSettings.getInstance().insensitiveKeyValueRepository,
            Dispatchers.IO
        )
        invitationLinkManager = ExtendedInviteLoader(
            accountUserTypeRepository = accountUserTypeRepository,
            slotsCountRepository = slotsCountRepository,
            listener = this
        )
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch {
            viewState.initView()
            // Runs after initView in the same coroutine, so the trial-state callback always
            // follows view setup. The result comes back as onIsNotLoggedIn, onPaidTeamType or
            // onTeamTrialType.
            invitationLinkManager.checkTeamType()
        }
    }

    /**
     * Exposes the cache repository's LiveData directly; the view observes it instead of receiving
     * updates through viewState.
     */
    fun getTeamsLiveData(): LiveData<List<TeamMember>> {
        return teamsRepository.getTeamMembersLiveData()
    }

    fun onCopyInvitationLinkButtonClicked() {
        presenterScope.launch {
            // Tracked before the fetch starts, so the event is recorded even when obtaining the
            // link fails.
            AnalyticsTracker.getInstance()
                .trackCopyInvitationLink(AnalyticsEvents.InviteLinkSource.WHOS_IN_TERMIUS)
            teamInvitationLinkFetcher.obtainInvitationLink()
        }
    }

    /**
     * A signed-out user gets the same non-trial state as a paid team.
     */
    override fun onIsNotLoggedIn() {
        presenterScope.launch {
            viewState.updateTeamTrialState(false)
        }
    }

    /**
     * teamType is ignored; every paid type maps to the non-trial state.
     */
    override fun onPaidTeamType(teamType: Int) {
        presenterScope.launch {
            viewState.updateTeamTrialState(false)
        }
    }

    override fun onTeamTrialType() {
        presenterScope.launch {
            viewState.updateTeamTrialState(true)
        }
    }

    override fun onObtainTeamInvitationLinkSuccess(url: String) {
        presenterScope.launch {
            viewState.handleInvitationLink(url)
        }
    }

    override fun onObtainTeamInvitationLinkNetworkError() {
        presenterScope.launch {
            // Every failure callback hides progress before showing its message.
            viewState.hideProgress()
            viewState.showNetworkErrorMessage()
        }
    }

    override fun onObtainTeamInvitationLinkFailed(errorMessage: String) {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showErrorMessage(errorMessage)
        }
    }

    override fun onObtainTeamInvitationLinkUnknownError() {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showUnknownErrorMessage()
        }
    }

    override fun onObtainTeamInvitationLinkThrottled(seconds: Int) {
        presenterScope.launch {
            viewState.hideProgress()
            // The throttle delay is passed to the view unchanged, in seconds.
            viewState.showThrottledErrorMessage(seconds)
        }
    }
}
