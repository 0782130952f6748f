/*
 * Adds two navigation commands to PlanView. Both run once through the interface's OneExecution
 * strategy.
 */
package com.server.auditor.ssh.client.login

import com.server.auditor.ssh.client.subscription.PlanView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface PlanOverviewView : PlanView {
    fun navigateToProTrialExtensionPromotionScreen()
    fun closeFlow()
}
