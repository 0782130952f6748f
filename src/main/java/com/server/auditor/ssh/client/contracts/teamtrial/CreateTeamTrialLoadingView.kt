package com.server.auditor.ssh.client.contracts.teamtrial

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/** The team trial's loading step: each outcome leaves it for another screen once. */
@StateStrategyType(OneExecutionStateStrategy::class)
interface CreateTeamTrialLoadingView : MvpView {
    fun showSharingData(createTeamTrialSharingData: CreateTeamTrialSharingData)
    fun showRetry(createTeamTrialSharingData: CreateTeamTrialSharingData, throttlingTime: Int?)
    fun showNetworkError(createTeamTrialSharingData: CreateTeamTrialSharingData)
    fun showSharedGroup(sharingGroupId: Long)
}
