/*
 * Declares the screen listing shared groups and the members who have them. The lists are kept,
 * while closing runs once.
 */
package com.server.auditor.ssh.client.login.sharing.groups

import com.server.auditor.ssh.client.fragments.hostngroups.GroupContainer
import com.server.auditor.ssh.client.models.teams.TeamMemberItem
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import moxy.viewstate.strategy.alias.OneExecution

/** The groups just shared and the team members who now have them. */
@StateStrategyType(AddToEndSingleStrategy::class)
interface ManyGroupsMembersView : MvpView {
    fun initView()
    /**
     * Shown in place of showMembers when there are no members.
     */
    fun showNoMembers()
    fun showMembers(list: List<TeamMemberItem>)
    fun showGroups(list: List<GroupContainer>)
    @OneExecution fun close()
}
