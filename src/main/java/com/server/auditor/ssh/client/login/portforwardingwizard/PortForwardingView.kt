/*
 * Declares the commands of the port forwarding step. The error message and the port validity are
 * kept, while navigation runs once.
 */
package com.server.auditor.ssh.client.login.portforwardingwizard

import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface PortForwardingView : MvpView {
    fun initView()
    fun showErrorMessage()
    fun hideErrorMessage()
    /**
     * Takes the validity of the port the presenter has checked.
     */
    fun updatePortValidity(isValid: Boolean)
    @OneExecution
    fun navigateBack()
    @OneExecution
    fun navigateNext(wizardData: PortForwardingWizardData)
}
