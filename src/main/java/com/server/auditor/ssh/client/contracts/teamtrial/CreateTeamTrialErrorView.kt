/*
 * Contract for the team trial's server error screen: it shows a description and can hand the kept
 * sharing data back to try the last request again.
 */
package com.server.auditor.ssh.client.contracts.teamtrial

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface CreateTeamTrialErrorView : MvpView {
    fun initView()
    fun updateErrorDescription(description: String)
    fun retryLastServerRequest(createTeamTrialSharingData: CreateTeamTrialSharingData)
    fun navigateUp()
    fun finishFlow()
}
