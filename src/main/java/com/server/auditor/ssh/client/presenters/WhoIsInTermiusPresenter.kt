/*
 * Presenter for a screen listing team members and offering a copyable team invitation link. On
 * first attach it initializes the view and asks ExtendedInviteLoader to classify the account's
 * team. Its callbacks show the link section only for trial teams and hide it when not logged in or
 * on a paid team. Clicking copy records an analytics event and asks TeamInvitationLinkFetcher for
 * the link. Success copies the URL, while each failure callback resets the link button and then
 * shows its own error.
 */
package com.server.auditor.ssh.client.presenters

import androidx.lifecycle.LiveData

import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.app.interactor.TeamInvitationLinkFetcher
import com.server.auditor.ssh.client.login.team.WhoIsInTermiusView
import com.server.auditor.ssh.client.repositories.account.AccountUserTypeLocalInfoRepository
import com.server.auditor.ssh.client.team.repository.SlotsCountRepository
import com.server.auditor.ssh.client.team.repository.InvitationLinkSource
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
    /**
     * The member list comes from the service locator's secure storage, not from either helper
     * built below.
     */
    private val teamsRepository = ServiceLocator.instance.secureStorage

    private val teamInvitationLinkFetcher: TeamInvitationLinkFetcher
    private val invitationLinkManager: ExtendedInviteLoader

    /**
     * Both helpers get this presenter as their listener, so every result they produce arrives
     * through the overrides below. The two local repositories share the insensitive key-value
     * store and run on Dispatchers.IO.
     */
    init {
        val linkRepository = InvitationLinkSource()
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
            // Runs after initView in the same coroutine, so the view is set up before the team
            // check starts.
            invitationLinkManager.checkTeamType()
        }
    }

    /**
     * Returns the storage's LiveData itself, so the view observes member changes directly rather
     * than through presenter calls.
     */
    fun getTeamsLiveData(): LiveData<List<TeamMember>> {
        return teamsRepository.teamMembers
    }

    fun onCopyInvitationLinkButtonClicked() {
        presenterScope.launch {
            // The copy event is tracked before the fetch, so it is recorded even when fetching the
            // link fails.
            AnalyticsTracker.getInstance()
                .trackCopyInvitationLink(AnalyticsEvents.InviteLinkSource.WHOS_IN_TERMIUS)
            teamInvitationLinkFetcher.fetchInvitationLink()
        }
    }

    override fun onIsNotLoggedIn() {
        presenterScope.launch {
            viewState.updateInvitationLinkSectionVisibility(false)
        }
    }

    /**
     * A paid team hides the link section just as a logged-out account does.
     */
    override fun onPaidTeamType(teamType: Int) {
        presenterScope.launch {
            viewState.updateInvitationLinkSectionVisibility(false)
        }
    }

    override fun onTeamTrialType() {
        presenterScope.launch {
            viewState.updateInvitationLinkSectionVisibility(true)
        }
    }

    override fun onObtainTeamInvitationLinkSuccess(url: String) {
        presenterScope.launch {
            viewState.copyInvitationLink(url)
        }
    }

    /**
     * Every failure path resets the invitation link button before showing its specific error.
     */
    override fun onObtainTeamInvitationLinkNetworkError() {
        presenterScope.launch {
            viewState.resetInvitationLinkButton()
            viewState.showNetworkError()
        }
    }

    override fun onObtainTeamInvitationLinkFailed(errorMessage: String) {
        presenterScope.launch {
            viewState.resetInvitationLinkButton()
            viewState.showErrorSnackBar(errorMessage)
        }
    }

    override fun onObtainTeamInvitationLinkUnknownError() {
        presenterScope.launch {
            viewState.resetInvitationLinkButton()
            viewState.showUnknownError()
        }
    }

    /**
     * The throttle duration is passed to the view unchanged.
     */
    override fun onObtainTeamInvitationLinkThrottled(seconds: Int) {
        presenterScope.launch {
            viewState.resetInvitationLinkButton()
            viewState.showThrottlingError(seconds)
        }
    }
}
