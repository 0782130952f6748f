/*
 * Commands for the wizard step that chooses a host. Moves to other screens run once, and the
 * destination selector gets the intermediate host's id.
 */
package com.server.auditor.ssh.client.views.portforwardingwizard

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface PortForwardingHostView : MvpView {
    fun initView()
    @OneExecution
    fun showHostSelectorScreen()
    @OneExecution
    fun showDestinationSelectorScreen(intermediateHostId: Long)
    @OneExecution
    fun showPreviousScreen()
}
