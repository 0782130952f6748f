/*
 * Contract for the team trial's first screen, set up for an active or an inactive trial: from here
 * the flow ends, opens account management with the team owner's e-mail, or goes on to a new group,
 * group choice or company details, carrying the sharing type, group id and inactive-trial flag.
 */
package com.server.auditor.ssh.client.contracts.teamtrial

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface CreateTeamTrialLandingView : MvpView {
    fun initView(isForInactiveTrial: Boolean)
    fun finishFlow()
    fun openAccountManagement(teamOwnerEmail: String)
    fun navigateToCompanyDetailsScreen(sharingType: String, sharingGroupId: Long, sharedGroupName: String, isForInactiveTrial: Boolean)
    fun finishWithSuccess(sharingGroupId: Long)
    fun navigateToCreateNewGroupScreen(sharingType: String, sharingGroupId: Long, isForInactiveTrial: Boolean)
    fun navigateToChooseGroupScreen(sharingType: String, sharingGroupId: Long, sharedGroupName: String, isForInactiveTrial: Boolean)
}
