/*
 * Commands for the screen that collects a port forwarding rule's port and bind address. Closing
 * and handing on the finished rule run once; the rest is replayed to a reattached view.
 */
package com.server.auditor.ssh.client.views.portforwarding

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface PortForwardingDataRuleView : MvpView {
    fun initViews()
    fun setupListeners()
    fun showErrorMessage()
    fun hideErrorMessage()
    fun setContinueEnabled(enabled: Boolean)
    @OneExecution
    fun close()
    @OneExecution
    fun onPortRuleReady(port: Int, bindAddress: String)
}
