/*
 * Commands for the dynamic rule wizard step that picks the intermediate host. initView is replayed
 * to a reattached view. Each move to another screen runs once, and the label screen receives the
 * wizard data gathered so far.
 */
package com.server.auditor.ssh.client.views.portforwardingwizard

import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface PortForwardingDynamicRuleIntermediateHostView : MvpView {
    fun initView()
    @OneExecution
    fun showHostSelectorScreen()
    @OneExecution
    fun showLabelScreen(wizardData: PortForwardingWizardData)
    @OneExecution
    fun showPreviousScreen()
}
