/*
 * Commands a debug-panel presenter sends to its view: set up the views, show two flags, and open
 * the connection-flow prototype.
 */
package com.server.auditor.ssh.client.debug

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface DebugPanelView : MvpView {
    fun initViews()
    fun setWasSharedFlag(wasShared: Boolean)
    fun setWasLoggedEnterpriseSso(wasLogged: Boolean)
    fun startConnectionFlowProgressPrototype()
}
