/*
 * Contract for the invite step shown before the trial expires; its only call ends the flow.
 */
package com.server.auditor.ssh.client.contracts.teamtrial

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface TeamTrialExpiresInviteColleaguesView : MvpView {
    fun finishFlow()
}
