/*
 * Runs a multi-group sharing flow: on first view attach it shows progress, starts sharing the
 * given group ids and fetching team invites, then picks the next screen. The two success callbacks
 * each decrement a shared counter, and only the second one to arrive moves on. If members were
 * collected, the sharing screen opens with them; otherwise continueWorker.checkTeamType runs, and
 * the login, paid-team and team-trial callbacks open their own screens. Failure callbacks open the
 * sharing screen with an empty list.
 */
package com.server.auditor.ssh.client.presenters.sharing

import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.fragments.hostngroups.SharingHelper
import com.server.auditor.ssh.client.login.contracts.sharing.MultipleGroupSharingProcessView
import com.server.auditor.ssh.client.models.teams.TeamMemberItem
import com.server.auditor.ssh.client.models.teams.TeamMemberItemList
import com.server.auditor.ssh.client.repositories.FullSyncTask
import com.server.auditor.ssh.client.repositories.account.AccountUserTypeLocalInfoRepository
import com.server.auditor.ssh.client.sharing.interactors.ShareMultipleGroupsInteractor
import com.server.auditor.ssh.client.interactors.team.ExtendedInviteLoader
import com.server.auditor.ssh.client.interactors.team.FetchExtendedTeamInvitesInteractor
import com.server.auditor.ssh.client.team.repository.InviteCacheSource
import com.server.auditor.ssh.client.team.repository.ListPendingInvitesRepository
import com.server.auditor.ssh.client.team.repository.SlotsCountRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import moxy.MvpPresenter
import moxy.presenterScope

import java.util.concurrent.atomic.AtomicInteger

/**
 * groupIdArray is passed unchanged to every screen this presenter opens.
 */
class MultipleGroupSharingProcessPresenter(private val groupIdArray: LongArray) : MvpPresenter<MultipleGroupSharingProcessView>(), ShareMultipleGroupsInteractor.Callback, FetchExtendedTeamInvitesInteractor.Callback, ExtendedInviteLoader.Listener {
    private val sharingProcessor: ShareMultipleGroupsInteractor
    private val inviteSender: FetchExtendedTeamInvitesInteractor
    private val continueWorker : ExtendedInviteLoader
    /**
     * Filled by onTeamMembersLoaded; whether it is empty when the counter hits zero decides
     * between the sharing screen and the team-type check.
     */
    private val teamMembers = TeamMemberItemList()
    // Sharing and fetching invites both have to finish before continuing
    private val pendingCount = AtomicInteger(2)

    /**
     * Builds the three collaborators and passes this presenter as each one's callback or listener,
     * so their results come back through the overrides below.
     */
    init {
        val gson = SharingHelper()
        val groupDBRepository = App.getInstance().groupDBRepository
        val syncServiceHelper = App.getInstance().syncServiceHelper
        val syncTask: FullSyncTask = FullSyncTask(syncServiceHelper)
        val dispatchers = Dispatchers.IO
        sharingProcessor = ShareMultipleGroupsInteractor(
            gson,
            groupDBRepository,
            syncTask,
            dispatchers,
            this
        )

        val api = ServiceLocator.instance.getApiClient()
        val scope = ServiceLocator.instance.getPrimaryScope()
        val teamRepo = ListPendingInvitesRepository(api,scope)
        val vaultApi = ServiceLocator.instance.getApiClient()
        val vaultScope = ServiceLocator.instance.getPrimaryScope()
        val vaultRepo = InviteCacheSource(vaultApi, vaultScope)

        inviteSender = FetchExtendedTeamInvitesInteractor(teamRepo, vaultRepo, this@MultipleGroupSharingProcessPresenter)

        val teamStore = AppSettings.getInstance().insensitiveKeyValueRepository
        val teamDispatcher = Dispatchers.IO

        val teamTypeInfoRepo = AccountUserTypeLocalInfoRepository(teamStore, teamDispatcher)

        val vaultInfoStore = AppSettings.getInstance().insensitiveKeyValueRepository
        val vaultDispatcher = Dispatchers.IO

        val vaultInfoRepo = SlotsCountRepository(vaultInfoStore, vaultDispatcher)

        continueWorker = ExtendedInviteLoader(teamTypeInfoRepo, vaultInfoRepo, this@MultipleGroupSharingProcessPresenter)
    }

    /**
     * With the counter at 2, the first call drops it to 1 and does nothing; the second drops it to
     * 0 and chooses the screen. decrementAndGet gives each call its own value, so only one of the
     * two sees 0.
     */
    private fun checkContinue() {
        if (pendingCount.decrementAndGet() == 0) {
            if (teamMembers.isEmpty())
            {
                presenterScope.launch {
                    continueWorker.checkTeamType()
                }
            }
            else
            {
                viewState.showGroupSharingScreen(groupIdArray, teamMembers)
            }
        }
    }

    override fun onIsNotLoggedIn() {
        presenterScope.launch {
            viewState.showLoginScreen()
        }
    }

    /**
     * Members are added before checkContinue, so if this callback arrives second the list is
     * already filled when it is read.
     */
    override fun onTeamMembersLoaded(items : List<TeamMemberItem>) {
        presenterScope.launch {
            teamMembers.addAll(items)
            checkContinue()
        }
    }

    override fun onPaidTeamType(slots : Int) {
        presenterScope.launch {
            viewState.showPaidTeamScreen(slots, groupIdArray)
        }
    }

    fun doNothing() {

    }

    override fun onSuccess() {
        presenterScope.launch {
            checkContinue()
        }
    }

    /**
     * Leaves the counter alone and opens the sharing screen at once with a fresh empty list.
     */
    override fun onFailure() {
        presenterScope.launch {
            viewState.showGroupSharingScreen(groupIdArray, TeamMemberItemList())
        }
    }

    override fun onFailed() {
        presenterScope.launch {
            viewState.showGroupSharingScreen(groupIdArray, TeamMemberItemList())
        }
    }

    /**
     * The counter is reset before either task starts; inside one coroutine shareGroups is called
     * first, then fetchExtendedTeamInvites gets the coroutine's scope.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showProgress()
        pendingCount.set(2)

        presenterScope.launch {
            sharingProcessor.shareGroups(groupIdArray)
            inviteSender.fetchExtendedTeamInvites(this)
        }
    }

    override fun onTeamTrialType() {
        presenterScope.launch {
            viewState.showTeamTrialScreen(groupIdArray)
        }
    }

    companion object
}
