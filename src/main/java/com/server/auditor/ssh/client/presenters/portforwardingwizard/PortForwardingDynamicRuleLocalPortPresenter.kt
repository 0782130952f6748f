/*
 * Drives the wizard step where the user enters a local port and bind address for a dynamic
 * forwarding rule. Typed port text goes to a PortChecker, whose listener callbacks are relayed to
 * the view as port validity and error-message visibility. On continue, a digits-only port is
 * parsed and written with the bind address into the shared wizard data, which is then handed to
 * the next step. Every view call is launched in presenterScope.
 */
package com.server.auditor.ssh.client.presenters.portforwardingwizard

import android.text.TextUtils
import com.server.auditor.ssh.client.login.portforwardingwizard.PortForwardingView
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingAnalytics
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData
import com.server.auditor.ssh.client.portforwarding.PortChecker
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class PortForwardingDynamicRuleLocalPortPresenter(
    private val wizardData: PortForwardingWizardData
) : MvpPresenter<PortForwardingView>(), PortChecker.DataRuleListener {
    /**
     * Passing this as listener makes the checker report back through the four override methods
     * below.
     */
    private val portValidator = PortChecker(this)

    fun onBackPressed() {
        presenterScope.launch {
            viewState.navigateBack()
        }
    }

    fun onContinueButtonPressed(portNumber: CharSequence?, bindAddress: CharSequence?) {
        presenterScope.launch {
            // Input containing any non-digit leaves the wizard data unchanged and keeps the view
            // on this step.
            if (portNumber != null && TextUtils.isDigitsOnly(portNumber)) {
                val newPortNumber = portNumber.toString().toInt()
                val newBindAddress = "$bindAddress"
                // The same wizardData object is updated and then passed to navigateNext.
                wizardData.localPortNumber = newPortNumber
                wizardData.bindAddress = newBindAddress
                viewState.navigateNext(wizardData)
            }
        }
    }

    fun onPortNumberChanged(portNumber: CharSequence?) {
        presenterScope.launch {
            // Null text skips the check.
            portNumber?.let { portValidator.checkPortNumber(it) }
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch {
            // Logged on first attach, before the view is initialised.
            PortForwardingAnalytics.Companion.logLocalPortDynamic()
            viewState.initView()
        }
    }

    override fun onHideErrorMessage() {
        presenterScope.launch {
            viewState.hideErrorMessage()
        }
    }

    override fun onPortNumberIncorrect() {
        presenterScope.launch {
            viewState.updatePortValidity(false)
        }
    }

    override fun onPortNumberCorrect() {
        presenterScope.launch {
            viewState.updatePortValidity(true)
        }
    }

    override fun onShowErrorMessage() {
        presenterScope.launch {
            viewState.showErrorMessage()
        }
    }
}
