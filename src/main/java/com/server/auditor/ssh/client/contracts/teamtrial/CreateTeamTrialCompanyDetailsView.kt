/*
 * Contract for the team name step of the team trial: the presenter sets the name and the Continue
 * state, then sends the same five sharing values either to account creation or to the loading
 * screen.
 */
package com.server.auditor.ssh.client.contracts.teamtrial

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface CreateTeamTrialCompanyDetailsView : MvpView {
    fun initView()
    fun setTeamName(name: String)
    fun updateContinueButtonVisibility(enabled: Boolean)
    fun navigateToCreateAccountScreen(sharingType: String, sharingId: Long, sharingGroupName: String, teamName: String, sharingEnabled: Boolean)
    fun navigateToLoadingScreen(sharingType: String, sharingId: Long, sharingGroupName: String, teamName: String, sharingEnabled: Boolean)
    fun navigateUp()
}
