/*
 * Contract for naming a new group in the team trial: the presenter sets the name and the Continue
 * state, then passes type, id, name and host flag to company details.
 */
package com.server.auditor.ssh.client.contracts.teamtrial

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface CreateTeamTrialNewGroupView : MvpView {
    fun initView()
    fun navigateUp()
    fun updateContinueButtonVisibility(enabled: Boolean)
    fun setGroupName(name: String)
    fun navigateToCompanyDetailsScreen(sharingType: String, sharingGroupId: Long, sharedGroupName: String, isExistingGroupForHost: Boolean)
    fun formattingSubtitle()
}
