package com.server.auditor.ssh.client.login.contracts.sharing

import com.server.auditor.ssh.client.models.teams.TeamMemberItemList
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import moxy.viewstate.strategy.alias.OneExecution

/** The screen that shares the picked groups and then opens the next step of the flow. */
@StateStrategyType(AddToEndSingleStrategy::class)
interface MultipleGroupSharingProcessView : MvpView {
    fun showProgress()
    @OneExecution fun showGroupSharingScreen(groupIdArray: LongArray, members: TeamMemberItemList)
    @OneExecution fun showPaidTeamScreen(slotsCount: Int, groupIdArray: LongArray)
    @OneExecution fun showTeamTrialScreen(sharedGroupsIds: LongArray)
    @OneExecution fun showLoginScreen()
}
