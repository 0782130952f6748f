/*
 * Commands for choosing how a group is shared. initView, given the group's name and host count, is
 * replayed to a reattached view. Opening each info screen and finishing run once, so recreating
 * the screen does not reopen them.
 */
package com.server.auditor.ssh.client.views.sharing

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface SharingModeView : MvpView {
    fun initView(groupName: String, hostsCount: Int)
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showDoNotShareCredentialsInfoScreen()
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showShareCredentialsInfoScreen()
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMultikeyInfoScreen()
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun finishFlow()
}
