/*
 * Commands for the wizard step where a forwarding type is picked. The description shown is
 * replayed to a reattached view. Starting a rule flow, skipping the wizard with a rule type,
 * finishing and opening the learn-more page each run once.
 */
package com.server.auditor.ssh.client.views.portforwardingwizard

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface PortForwardingTypeView : MvpView {
    fun initView()
    fun showLocalTypeDescription()
    fun showRemoteTypeDescription()
    fun showDynamicTypeDescription()
    @OneExecution
    fun finishFlow()
    @OneExecution
    fun skipWizard(ruleType: Int)
    @OneExecution
    fun startLocalRuleCreation()
    @OneExecution
    fun startRemoteRuleCreation()
    @OneExecution
    fun startDynamicRuleCreation()
    @OneExecution
    fun openLearnMorePage()
}
