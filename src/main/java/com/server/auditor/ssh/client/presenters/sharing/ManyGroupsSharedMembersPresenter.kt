/*
 * Shows the members and the groups of a multi-group share. On first attach it filters the passed
 * members and shows either them or an empty state, then fetches the groups by their local ids, and
 * the result arrives in onGroupsLoaded. Close and back both just close the view.
 */
package com.server.auditor.ssh.client.presenters.sharing

import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.fragments.hostngroups.GroupContainer
import com.server.auditor.ssh.client.interactors.groups.ListPassedSharedGroupsInteractor
import com.server.auditor.ssh.client.login.sharing.groups.ManyGroupsMembersView
import com.server.auditor.ssh.client.models.teams.TeamMemberItemList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class ManyGroupsSharedMembersPresenter(private val sharedGroupsIds: LongArray, private val memberItems: TeamMemberItemList):
    MvpPresenter<ManyGroupsMembersView>(), ListPassedSharedGroupsInteractor.Callback {

    private val interactor: ListPassedSharedGroupsInteractor

    init {
        val groupsRepository = App.getInstance().groupDBRepository
        interactor = ListPassedSharedGroupsInteractor(groupsRepository, Dispatchers.IO, this)
    }

    override fun onFirstViewAttach() {
        // Only members with access granted and no pending invite are kept. If none remain, the
        // empty state is shown instead of the list.
        val filteredMembers = memberItems.filter { item ->
            item.isAccessGranted && !item.isPendingInvite
        }
        if (filteredMembers.isEmpty()) {
            viewState.showNoMembers()
        } else {
            viewState.showMembers(filteredMembers)
        }
        viewState.initView()

        presenterScope.launch {
            // This presenter is the interactor's callback, so the loaded groups come back through
            // onGroupsLoaded below.
            interactor.fetchSharedGroupsByLocalIds(sharedGroupsIds)
        }
    }

    fun onCloseClicked() {
        viewState.close()
    }

    fun onBackClicked() {
        viewState.close()
    }

    override fun onGroupsLoaded(list: List<GroupContainer>) {
        viewState.showGroups(list)
    }

}
