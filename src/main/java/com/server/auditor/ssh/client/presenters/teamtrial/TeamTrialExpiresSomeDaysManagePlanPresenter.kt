/*
 * Loads a team's shared groups and members and hands both to the view. On first attach it asks
 * groupLoader for the local ids of shared groups, and then has groupsFetcher fetch the team's
 * data. The ids come back through onLocalIdsLoaded and go to idsLoader, whose onGroupsLoaded
 * callback passes the groups on with teamId. The team-member fetch ends in one of three callbacks,
 * and each of them hides loading first. The two buttons either navigate to the team or close the
 * screen.
 */
package com.server.auditor.ssh.client.presenters.teamtrial

import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.contracts.teamtrial.TeamTrialExpiresManagePlanView
import com.server.auditor.ssh.client.fragments.hostngroups.GroupContainer
import com.server.auditor.ssh.client.interactors.groups.ListPassedSharedGroupsInteractor
import com.server.auditor.ssh.client.interactors.groups.LocalSharedGroupsInteractor
import com.server.auditor.ssh.client.interactors.team.GroupsFetcher
import com.server.auditor.ssh.client.models.teams.TeamMember
import com.server.auditor.ssh.client.team.repository.TeamRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class TeamTrialExpiresSomeDaysManagePlanPresenter(private val teamId: Long) :
    MvpPresenter<TeamTrialExpiresManagePlanView>(), LocalSharedGroupsInteractor.Callback,
    ListPassedSharedGroupsInteractor.Callback, GroupsFetcher.Callback {

    private val groupLoader: LocalSharedGroupsInteractor
    private val idsLoader: ListPassedSharedGroupsInteractor
    private val groupsFetcher: GroupsFetcher

    /**
     * Both group interactors read from the same groupDBRepository, and idsLoader is given
     * Dispatchers.IO for its database work. The presenter registers itself as the callback for all
     * three helpers, so their results come back to the overrides below.
     */
    init {
        val dbRepository = App.getInstance().groupDBRepository
        groupLoader = LocalSharedGroupsInteractor(dbRepository, this)
        idsLoader = ListPassedSharedGroupsInteractor(
            App.getInstance().groupDBRepository,
            Dispatchers.IO,
            this
        )
        groupsFetcher = GroupsFetcher(
            TeamRepository(
                ServiceLocator.instance.apiClient, ServiceLocator.instance.primaryScope
            ), this
        )
    }

    /**
     * Moxy calls this once, when the first view attaches, so the loads are not repeated when the
     * view is later reattached.
     */
    override fun onFirstViewAttach() {
        presenterScope.launch {
            groupLoader.getLocalIdsOfSharedGroups()
            groupsFetcher.fetchTeamGroups()
        }
    }

    /**
     * This is the second step of the group chain: only the ids found locally are resolved into
     * full shared groups.
     */
    override fun onLocalIdsLoaded(idsArray: LongArray) {
        presenterScope.launch {
            idsLoader.fetchSharedGroupsByLocalIds(idsArray)
        }
    }

    /**
     * teamId is not part of the loaded data; it is the constructor argument, passed along with the
     * groups.
     */
    override fun onGroupsLoaded(list: List<GroupContainer>) {
        presenterScope.launch {
            viewState.showGroups(list, teamId)
        }
    }

    /**
     * A network failure gets its own message, separate from the generic error shown by
     * onFailedTeamMembersFetched.
     */
    override fun onNetworkErrorDuringTeamMembersFetching() {
        presenterScope.launch {
            viewState.hideLoading()
            viewState.showNetworkError()
        }
    }

    override fun onFailedTeamMembersFetched() {
        presenterScope.launch {
            viewState.hideLoading()
            viewState.showError()
        }
    }

    override fun onSuccessTeamMembersFetched(teamMembers: List<TeamMember>) {
        presenterScope.launch {
            viewState.hideLoading()
            viewState.showTeamMembers(teamMembers)
        }
    }

    fun onSwitchToTeamButtonPressed() {
        presenterScope.launch {
            viewState.navigateToTeam()
        }
    }

    fun onDecideLaterButtonPressed() {
        presenterScope.launch {
            viewState.close()
        }
    }
}
