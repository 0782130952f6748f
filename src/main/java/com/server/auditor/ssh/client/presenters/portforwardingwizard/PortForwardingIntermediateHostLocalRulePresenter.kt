/*
 * Handles the wizard step for choosing an intermediate host for a local rule. On first attach it
 * logs the screen once, it opens the host selector on request, and it forwards the returned host
 * id to the destination selector.
 */
package com.server.auditor.ssh.client.presenters.portforwardingwizard

import android.os.Bundle
import com.server.auditor.ssh.client.views.portforwardingwizard.PortForwardingHostView
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingAnalytics
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

open class PortForwardingIntermediateHostLocalRulePresenter : MvpPresenter<PortForwardingHostView>() {

    fun handleSelectedHostData(bundle: Bundle) {
        presenterScope.launch {
            // If the bundle has no "selectedHostId" key, getLong returns 0, and the destination
            // screen gets 0.
            val selectedHostId = bundle.getLong("selectedHostId")
            viewState.showDestinationSelectorScreen(selectedHostId)
        }
    }

    fun onBackPressed() {
        presenterScope.launch {
            viewState.showPreviousScreen()
        }
    }

    fun onSelectHostButtonPressed() {
        presenterScope.launch {
            viewState.showHostSelectorScreen()
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        logScreenShown()
        viewState.initView()
    }

    /**
     * This is open so that subclasses can log a different event while reusing the same flow.
     */
    protected open fun logScreenShown() {
        PortForwardingAnalytics.Companion.logSelectHostLocal()
    }
}
