/*
 * Presenter for the port-forwarding wizard step that collects the destination host and port of a
 * local rule. Address and port input are written into the shared wizardData, which is handed on
 * whole when the user continues. A PortChecker judges the port text and answers through the
 * listener overrides below. The Continue button is turned on by a non-blank address and turned off
 * by a port reported incorrect. Each view update is launched in presenterScope.
 */
package com.server.auditor.ssh.client.presenters.portforwardingwizard

import android.text.TextUtils
import com.server.auditor.ssh.client.login.portforwardingwizard.PortForwardingDestinationHostLocalRuleView
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingAnalytics
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData
import com.server.auditor.ssh.client.portforwarding.PortChecker
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class PortForwardingDestinationHostLocalRulePresenter(val wizardData: PortForwardingWizardData) :
    MvpPresenter<PortForwardingDestinationHostLocalRuleView>(), PortChecker.DataRuleListener {

    /**
     * The checker gets this presenter as its listener, so its verdicts come back through the
     * overrides below.
     */
    private val portChecker = PortChecker(this)

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        PortForwardingAnalytics.Companion.logDestinationHostLocal()
        viewState.initView()
    }

    fun onDataWasChanged() {
        presenterScope.launch {
            viewState.dataChanged()
        }
    }

    fun onContinueButtonPressed() {
        presenterScope.launch {
            viewState.openNextStep(wizardData)
        }
    }

    fun onBackPressed() {
        presenterScope.launch {
            viewState.navigateBack()
        }
    }

    override fun onShowErrorMessage() {
        presenterScope.launch {
            viewState.showErrorMessage()
        }
    }

    override fun onHideErrorMessage() {
        presenterScope.launch {
            viewState.hideErrorMessage()
        }
    }

    fun onPortCheckingRequested(s: CharSequence?) {
        presenterScope.launch {
            s?.let {
                // Only digit-only text is stored, and toIntOrNull returns null on overflow, e.g.
                // "99999999999", which leaves the earlier port unchanged.
                if (s.isNotEmpty() && !s.isBlank() && TextUtils.isDigitsOnly(s)) {
                    s.toString().toIntOrNull()?.let { wizardData.destinationPortNumber = it }
                }
                // Runs for any non-null text, digits or not, so the checker can flag bad input;
                // null input does nothing at all.
                portChecker.checkPortNumber(s)
            }
        }
    }

    fun onAddressCheckingRequested(s: CharSequence?) {
        presenterScope.launch {
            s?.let {
                // Stored even when blank, so wizardData can hold a blank address while Continue is
                // disabled.
                wizardData.destinationAddress = s.toString()
                if (s.isNotEmpty() && !s.isBlank()) {
                    viewState.setContinueButtonEnabled(true)
                } else {
                    viewState.setContinueButtonEnabled(false)
                }
            }
        }
    }

    override fun onPortNumberIncorrect() {
        presenterScope.launch {
            viewState.setContinueButtonEnabled(false)
        }
    }

    /**
     * A correct port only marks the field valid; it does not turn Continue back on.
     */
    override fun onPortNumberCorrect() {
        presenterScope.launch {
            viewState.showPortValid()
        }
    }
}
