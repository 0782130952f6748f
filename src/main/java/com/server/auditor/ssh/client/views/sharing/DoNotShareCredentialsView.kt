/*
 * Commands for the screen about sharing a group without its credentials. initView is replayed to a
 * reattached view; starting the sharing process runs once.
 */
package com.server.auditor.ssh.client.views.sharing

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface DoNotShareCredentialsView : MvpView {
    fun initView()
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun startSharingProcess()
}
