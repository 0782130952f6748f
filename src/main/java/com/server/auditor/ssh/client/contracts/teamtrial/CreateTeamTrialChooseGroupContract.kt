/*
 * Contract for picking the group to share in the team trial: it shows an existing group's
 * parameters or a name, and hands sharing type, group id, name and shareability on to company
 * details. Every method, navigation included, keeps its latest call for a re-attached view.
 */
package com.server.auditor.ssh.client.contracts.teamtrial

import com.server.auditor.ssh.client.repositories.team.TeamTrialDBEntitiesRepository
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface CreateTeamTrialChooseGroupContract : MvpView {
    fun initView()
    fun setExistGroupView(groupParameters: TeamTrialDBEntitiesRepository.GroupParametersResult.GroupParameters)
    fun setGroupName(name: String)
    fun formattingSubtitle()
    fun setGroupCheckerImageVisibility(visible: Int)
    fun navigateUp()
    fun navigateToCompanyDetailsScreen(sharingType: String, sharedGroupId: Long, groupName: String, isShareable: Boolean)
}
