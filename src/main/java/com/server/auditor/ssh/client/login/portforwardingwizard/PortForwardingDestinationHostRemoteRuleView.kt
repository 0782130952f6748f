/*
 * Declares the commands of the remote-rule destination step. Errors, data and the continue button
 * are kept, while navigation runs once.
 */
package com.server.auditor.ssh.client.login.portforwardingwizard

import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface PortForwardingDestinationHostRemoteRuleView : MvpView {
    fun initView()
    fun updateViewData()
    fun showErrorMessage()
    fun hideErrorMessage()
    /**
     * Clears only the port number error. hideErrorMessage is the separate call for the general
     * error.
     */
    fun hidePortNumberError()
    fun setContinueButtonEnabled(enabled: Boolean)
    @OneExecution
    fun goBack()
    @OneExecution
    fun navigateToNext(wizardData: PortForwardingWizardData)
}
