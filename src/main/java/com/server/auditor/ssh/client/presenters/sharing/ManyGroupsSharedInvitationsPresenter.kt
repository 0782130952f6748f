/*
 * Drives an invite screen for several shared groups. On first attach it sets up the view, the
 * counter and the invite button, then loads the groups by their local ids and shows them when the
 * interactor calls back. Typed text and a chosen role are kept in fields and sent together as an
 * invite. The sender's three callbacks update the member list and a running invite count, and that
 * count, compared with lastIndex, decides whether the invite button stays enabled.
 */
package com.server.auditor.ssh.client.presenters.sharing

import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.app.interactor.InviteSender
import com.server.auditor.ssh.client.fragments.hostngroups.GroupContainer
import com.server.auditor.ssh.client.interactors.groups.ListPassedSharedGroupsInteractor
import com.server.auditor.ssh.client.login.sharing.groups.ManyGroupsInvitationsView
import com.server.auditor.ssh.client.navigation.teamtrialviasharing.InviteMemberItem
import com.server.auditor.ssh.client.team.repository.InviteLocalSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class ManyGroupsSharedInvitationsPresenter(
    private val groupCount: Int,
    private val sharedGroupsIds: LongArray,
) : MvpPresenter<ManyGroupsInvitationsView>(), ListPassedSharedGroupsInteractor.Callback, InviteSender.InviteSenderListener {

    companion object

    private val interactor: ListPassedSharedGroupsInteractor
    private val teamInviter: InviteSender

    /**
     * This is the invite limit, and the button is disabled once invitedCount equals it. For
     * example, a groupCount of 3 gives 2, so two counted invites disable the button.
     */
    private val lastIndex = groupCount - 1
    /**
     * The count goes up when an invite starts, before its outcome is known, and goes back down on
     * failure, so invites still in flight count toward the limit.
     */
    private var invitedCount = 0
    private var searchText: String = ""
    /**
     * This is empty until setRole is called, and it is passed as it is with each invite.
     */
    private var role: String = ""

    init {
        val groupsRepository = App.getInstance().groupDBRepository
        // This presenter is the callback, so onGroupsLoaded receives the result of the fetch
        // started in onFirstViewAttach.
        interactor = ListPassedSharedGroupsInteractor(groupsRepository, Dispatchers.IO, this)

        val local = InviteLocalSource(ServiceLocator.instance.apiClient, ServiceLocator.instance.primaryScope)
        // The sender reports back through the three invite callbacks below.
        teamInviter = InviteSender(local, this)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initToolbar(1)
        viewState.initView()
        viewState.updateInvitesCounter(invitedCount, lastIndex)
        updateInviteButtonState()

        presenterScope.launch {
            interactor.fetchSharedGroupsByLocalIds(sharedGroupsIds)
        }
    }

    fun setRole(role: String) {
        this.role = role
    }

    fun onSearchTextChanged(text: String) {
        searchText = text
        updateInviteButtonState()
    }

    fun onInvitePressed() {
        // The address and role are copied before the input is cleared, so the launched send uses
        // the values as they were when the button was pressed.
        val email = searchText
        val teamRole = role
        viewState.clearInviteInput()
        updateInviteButtonState()
        presenterScope.launch {
            teamInviter.sendInvite(email, teamRole)
        }
    }

    fun onCancelClicked() {
        viewState.close()
    }

    fun onDoneClicked() {
        viewState.close()
    }

    override fun onGroupsLoaded(list: List<GroupContainer>) {
        // The callbacks are handled on presenterScope, so their view updates stop once the
        // presenter is destroyed.
        presenterScope.launch {
            viewState.showGroups(list)
        }
    }

    /**
     * This runs when an invite starts. The count is raised before success or failure is reported,
     * and onFailedInviteTeamMember reverses it.
     */
    override fun onInvitingTeamMember(list: List<InviteMemberItem>) {
        presenterScope.launch {
            viewState.updateInvitedMembers(list)
            invitedCount++
            viewState.updateInvitesCounter(invitedCount, lastIndex)
            updateInviteButtonState()
        }
    }

    override fun onSuccessInviteTeamMember(list: List<InviteMemberItem>) {
        presenterScope.launch {
            viewState.updateInvitedMembers(list)
        }
    }

    override fun onFailedInviteTeamMember(list: List<InviteMemberItem>) {
        presenterScope.launch {
            viewState.updateInvitedMembers(list)
            invitedCount--
            viewState.updateInvitesCounter(invitedCount, lastIndex)
            updateInviteButtonState()
        }
    }

    private fun updateInviteButtonState() {
        // Blank or empty text always disables the button. Otherwise the button is enabled only
        // while invitedCount differs from lastIndex.
        val isTextInputValid = searchText.isNotBlank() && searchText.isNotEmpty()
        if (isTextInputValid) {
            if (invitedCount == lastIndex) {
                viewState.disableInviteButton()
            } else {
                viewState.enableInviteButton()
            }
        } else {
            viewState.disableInviteButton()
        }
    }
}
