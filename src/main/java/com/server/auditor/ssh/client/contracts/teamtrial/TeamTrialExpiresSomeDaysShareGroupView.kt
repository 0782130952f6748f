package com.server.auditor.ssh.client.contracts.teamtrial

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import moxy.viewstate.strategy.alias.OneExecution

/** The team trial's "expires soon" offer to make and share a group. */
@StateStrategyType(AddToEndSingleStrategy::class)
interface TeamTrialExpiresSomeDaysShareGroupView : MvpView {
    fun showDaysLeft(daysUntilExpires: Long)
    @OneExecution fun showSharedResult(withTrial: Boolean, groupId: Long)
    @OneExecution fun showError()
    @OneExecution fun closeView()
}
