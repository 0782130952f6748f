/*
 * Drives the dialog that creates the team's default shared group and sends invites from it. On
 * first attach it shows progress, looks up the default shared group and fetches team invites.
 * Results come back through the listener callbacks this class implements. With no team members,
 * the invite form is shown and the team type is checked; a paid team turns on page tracking. With
 * members, the active ones are listed and the default group is created. A successful invite also
 * creates the group, and the `groupCreated` flag keeps it from being created twice.
 */
package com.server.auditor.ssh.client.presenters.sharing

import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.app.interactor.InviteSender
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.fragments.hostngroups.GroupContainer
import com.server.auditor.ssh.client.models.teams.TeamMemberItem
import com.server.auditor.ssh.client.models.teams.TeamMemberItemList
import com.server.auditor.ssh.client.navigation.teamtrialviasharing.InviteMemberItem
import com.server.auditor.ssh.client.interactors.team.ExtendedInviteLoader
import com.server.auditor.ssh.client.interactors.team.FetchExtendedTeamInvitesInteractor
import com.server.auditor.ssh.client.repositories.groups.GroupLocalSource
import com.server.auditor.ssh.client.repositories.account.AccountUserTypeLocalInfoRepository
import com.server.auditor.ssh.client.sharing.interactors.GroupRepository
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper
import com.server.auditor.ssh.client.team.repository.InviteCacheSource
import com.server.auditor.ssh.client.team.repository.InviteLocalSource
import com.server.auditor.ssh.client.team.repository.ListPendingInvitesRepository
import com.server.auditor.ssh.client.team.repository.SlotsCountRepository
import com.server.auditor.ssh.client.views.teams.invites.CreateDefaultSharedGroupView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class CreateDefaultSharedGroupPresenter :
    MvpPresenter<CreateDefaultSharedGroupView>(),
    InviteSender.InviteSenderListener,
    FetchExtendedTeamInvitesInteractor.Callback,
    ExtendedInviteLoader.Listener,
    GroupRepository.GroupRepositoryListener {

    private val inviteSender: InviteSender
    private val inviteHelper: FetchExtendedTeamInvitesInteractor
    private val extendedInviteLoader: ExtendedInviteLoader
    private val groupRepository: GroupRepository
    private val syncServiceHelper: SyncServiceHelper

    /**
     * This is also the text sent as invites by onInvitePressed; a blank value keeps the invite
     * button disabled.
     */
    private var groupName: String = ""
    private var role: String = ""
    /**
     * This becomes true only in onPaidTeamType, and only then do invite callbacks move pageIndex
     * and the button follow page limits.
     */
    private var extendedInvites: Boolean = false
    private var pageIndex = 0
    /**
     * This is a zero-based last page. For example, totalPages 3 gives 2.
     */
    private var lastPageIndex = 0
    private val teamMembers = TeamMemberItemList()
    /**
     * This is set by onGroupCreated; once true, createDefaultSharedGroup does nothing.
     */
    private var groupCreated: Boolean = false

    /**
     * Each collaborator gets this presenter as its listener, so its results arrive through the
     * override methods below rather than as return values.
     */
    init {
        inviteSender = InviteSender(
            InviteLocalSource(ServiceLocator.instance.apiClient, ServiceLocator.instance.primaryScope),
            this
        )
        inviteHelper = FetchExtendedTeamInvitesInteractor(
            ListPendingInvitesRepository(
                ServiceLocator.instance.apiClient,
                ServiceLocator.instance.primaryScope
            ),
            InviteCacheSource(
                ServiceLocator.instance.apiClient,
                ServiceLocator.instance.primaryScope
            ),
            this
        )
        extendedInviteLoader = ExtendedInviteLoader(
            AccountUserTypeLocalInfoRepository(AppSettings.getInstance().insensitiveKeyValueRepository, Dispatchers.IO),
            SlotsCountRepository(AppSettings.getInstance().insensitiveKeyValueRepository, Dispatchers.IO), this
        )
        groupRepository = GroupRepository(GroupLocalSource(), App.getInstance().groupDBRepository, this)
        syncServiceHelper = App.getInstance().syncServiceHelper
    }

    /* Interactor's callbacks */

    override fun onTeamTrialType() = Unit

    override fun onFailed() {
        viewState.hideProgress()
        viewState.showError()
    }

    override fun onGroupSelected(group: GroupDBModel) {
        viewState.showGroups(listOf(GroupContainer(group)))
    }

    /**
     * The flag is set before the full sync is launched, so later invite successes or member loads
     * skip creating the group again.
     */
    override fun onGroupCreated() {
        groupCreated = true
        presenterScope.launch {
            syncServiceHelper.startFullSync()
        }
    }

    override fun onSuccessInviteTeamMember(invites: List<InviteMemberItem>) {
        viewState.showInvites(invites)
        createDefaultSharedGroup()
    }

    override fun onFailedInviteTeamMember(invites: List<InviteMemberItem>) {
        viewState.showInvites(invites)
        if (extendedInvites) {
            // The page is stepped back by one, undoing the increment made in onInvitingTeamMember
            // for the attempt that failed.
            viewState.updatePagination(--pageIndex, lastPageIndex)
            updateButtonsState()
        }
    }

    override fun onInvitingTeamMember(invites: List<InviteMemberItem>) {
        viewState.showInvites(invites)
        if (extendedInvites) {
            // The page advances before the send finishes. For example, with lastPageIndex 2, going
            // from 1 to 2 makes updateButtonsState disable the invite button.
            viewState.updatePagination(++pageIndex, lastPageIndex)
            updateButtonsState()
        }
    }

    override fun onPaidTeamType(totalPages: Int) {
        extendedInvites = true
        // totalPages 1 gives lastPageIndex 0, which equals pageIndex, so the invite button stays
        // disabled in extended mode.
        lastPageIndex = totalPages - 1
        pageIndex = 0
        viewState.updatePagination(pageIndex, lastPageIndex)
    }

    override fun onTeamMembersLoaded(items: List<TeamMemberItem>) {
        viewState.hideProgress() //Hide progress
        // With an empty team, the form is opened and the invite button is disabled until
        // setGroupName supplies non-blank text.
        if (items.isEmpty()) {
            viewState.showNoTeamMembers()
            viewState.setPagesCount(1)
            viewState.showInviteForm()
            viewState.showRoleSelector()
            viewState.hidePagination()
            viewState.disableInviteButton()

            // Checking the team type may lead to onPaidTeamType, which switches on paging.
            presenterScope.launch {
                extendedInviteLoader.checkTeamType()
            }

        } else {
            // Items are appended to any earlier list, so repeated loads accumulate entries.
            this.teamMembers.addAll(items)
            val activeUsers = ArrayList<TeamMemberItem>()
            for (item in items) {
                // Only members with granted access and no pending invite count as active. If none
                // qualify, the member list is not shown.
                if (item.isAccessGranted && !item.isPendingInvite) {
                    activeUsers.add(item)
                }
            }
            if (activeUsers.isNotEmpty()) {
                viewState.showTeamMembers(activeUsers)
            }
            // A non-empty team creates the default group even when no member is active.
            createDefaultSharedGroup()
        }
    }

    override fun onIsNotLoggedIn() {
        viewState.dismiss()
    }

    /* Inner Behaviour */

    private fun createDefaultSharedGroup() {
        presenterScope.launch {
            // Both the flag and the coroutine state are checked inside the launched block, so a
            // presenter being destroyed skips creation.
            if (!groupCreated && isActive) {
                groupRepository.createDefaultSharedGroup()
            }
        }
    }

    fun onHideClicked() {
        viewState.dismiss()
    }

    fun onRetryClicked() {
        viewState.dismiss()
    }

    /**
     * The name and role are read before the coroutine launches, so edits made during the send
     * don't change what is sent.
     */
    fun onInvitePressed() {
        val invitesString = groupName
        val inviteRole = role

        viewState.showInviteProgress()
        updateButtonsState()

        presenterScope.launch {
            inviteSender.sendInvites(invitesString, inviteRole)
        }
    }

    fun setGroupName(text: String) {
        groupName = text

        updateButtonsState()
    }

    override fun onFirstViewAttach() {
        viewState.initView()
        viewState.showProgress()
        presenterScope.launch {
            // Both calls run in order in one coroutine, and the scope is handed to the invite
            // fetch.
            groupRepository.findDefaultSharedGroup()
            inviteHelper.fetchExtendedTeamInvites(this)
        }
    }

    /**
     * Changing the role doesn't re-evaluate the invite button; only the name and page state affect
     * it.
     */
    fun setRole(role: String) {
        this.role = role
    }

    /**
     * A blank name always disables the button. In extended mode the button is disabled on the last
     * page; otherwise it is enabled.
     */
    private fun updateButtonsState() {
        if (groupName.isBlank()) {
            viewState.disableInviteButton()
        } else {
            if (extendedInvites) {
                if (pageIndex == lastPageIndex) {
                    viewState.disableInviteButton()
                } else {
                    viewState.enableInviteButton()
                }
            } else {
                viewState.enableInviteButton()
            }
        }
    }
}
