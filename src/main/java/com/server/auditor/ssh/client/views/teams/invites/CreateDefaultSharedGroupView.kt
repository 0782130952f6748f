/*
 * Commands for the screen that sets up a team's default shared group and invites members. The
 * group, member, pagination and invite form calls are kept in the view state, so a recreated
 * screen is rebuilt from the last call of each. Only showing invite progress and dismissing run
 * once.
 */
package com.server.auditor.ssh.client.views.teams.invites

import com.server.auditor.ssh.client.fragments.hostngroups.GroupContainer
import com.server.auditor.ssh.client.models.teams.TeamMemberItem
import com.server.auditor.ssh.client.navigation.teamtrialviasharing.InviteMemberItem
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import moxy.viewstate.strategy.alias.OneExecution

/** The team's default shared group, its members and invitations to it. */
@StateStrategyType(AddToEndSingleStrategy::class)
interface CreateDefaultSharedGroupView : MvpView {
    fun initView()
    fun showProgress()
    fun hideProgress()
    fun showError()
    fun showGroups(groups: List<GroupContainer>)
    fun showTeamMembers(members: List<TeamMemberItem>)
    fun showNoTeamMembers()
    fun setPagesCount(position: Int)
    fun showInviteForm()
    fun showRoleSelector()
    fun hidePagination()
    fun updatePagination(seized: Int, total: Int)
    fun showInvites(invitations: List<InviteMemberItem>)
    fun enableInviteButton()
    fun disableInviteButton()
    @OneExecution fun showInviteProgress()
    @OneExecution fun dismiss()
}
