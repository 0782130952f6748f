/*
 * Contract for the invite step of the team trial; its one method overrides the class default, so
 * moving to the success screen with the group id happens once.
 */
package com.server.auditor.ssh.client.contracts.teamtrial

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface CreateTeamTrialInviteColleaguesView : MvpView {
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun navigateToSuccessScreen(sharingGroupId: Long)
}
