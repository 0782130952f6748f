/*
 * Drives the local-rule step of a port forwarding wizard. Typed port text goes to a PortChecker,
 * which reports back through the DataRuleListener callbacks to show or hide the error message and
 * enable or disable the continue button. Every view command runs inside presenterScope, and
 * continue hands the port and rule text to the view.
 */
package com.server.auditor.ssh.client.presenters.portforwardingwizard

import com.server.auditor.ssh.client.portforwarding.PortChecker
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingAnalytics
import com.server.auditor.ssh.client.views.portforwarding.PortForwardingDataRuleView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

open class PortForwardingDataLocalRulePresenter : MvpPresenter<PortForwardingDataRuleView>(), PortChecker.DataRuleListener {

    /**
     * The checker gets this presenter as its listener, so its results arrive as the four callbacks
     * below.
     */
    private val interactor = PortChecker(this)

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        logScreenShown()
        viewState.initViews()
        viewState.setupListeners()
    }

    override fun onHideErrorMessage() {
        presenterScope.launch { viewState.hideErrorMessage() }
    }

    override fun onShowErrorMessage() {
        presenterScope.launch { viewState.showErrorMessage() }
    }

    override fun onPortNumberIncorrect() {
        presenterScope.launch { viewState.setContinueEnabled(false) }
    }

    override fun onPortNumberCorrect() {
        presenterScope.launch { viewState.setContinueEnabled(true) }
    }

    fun onBackPressed() {
        presenterScope.launch { viewState.close() }
    }

    fun onPortNumberChanged(newPort: CharSequence?) {
        presenterScope.launch {
            // Null text is skipped, so no check runs and the continue button keeps its previous
            // state.
            newPort?.let { interactor.checkPortNumber(it) }
        }
    }

    fun onContinueButtonPressed(port: CharSequence?, rule: CharSequence?) {
        presenterScope.launch {
            viewState.onPortRuleReady(
                port.toString().toInt(),
                rule.toString()
            )
        }
    }

    /**
     * Open so a subclass can log its own screen event instead of this local one.
     */
    protected open fun logScreenShown() {
        PortForwardingAnalytics.Companion.logLocalPortLocal()
    }
}
