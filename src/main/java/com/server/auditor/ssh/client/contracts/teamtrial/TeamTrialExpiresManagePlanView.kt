package com.server.auditor.ssh.client.contracts.teamtrial

import com.server.auditor.ssh.client.fragments.hostngroups.GroupContainer
import com.server.auditor.ssh.client.models.teams.TeamMember
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import moxy.viewstate.strategy.alias.OneExecution

/** The team trial's "expires soon" plan screen: the team's shared groups and members, and the choice of plan. */
@StateStrategyType(AddToEndSingleStrategy::class)
interface TeamTrialExpiresManagePlanView : MvpView {
    fun showGroups(list: List<GroupContainer>, daysUntilExpires: Long)
    fun showTeamMembers(list: List<TeamMember>)
    fun hideLoading()
    fun showError()
    fun showNetworkError()
    @OneExecution fun navigateToTeam()
    @OneExecution fun close()
}
