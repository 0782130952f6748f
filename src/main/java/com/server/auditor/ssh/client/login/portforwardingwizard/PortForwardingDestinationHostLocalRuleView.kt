/*
 * Declares the commands of the local-rule destination step. The form state is kept, while back
 * navigation and the next step run once.
 */
package com.server.auditor.ssh.client.login.portforwardingwizard

import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface PortForwardingDestinationHostLocalRuleView : MvpView {
    fun initView()
    fun dataChanged()
    fun showErrorMessage()
    fun hideErrorMessage()
    fun setContinueButtonEnabled(enabled: Boolean)
    fun showPortValid()
    @OneExecution
    fun navigateBack()
    /**
     * Hands on the data gathered so far in the wizard.
     */
    @OneExecution
    fun openNextStep(wizardData: PortForwardingWizardData)
}
