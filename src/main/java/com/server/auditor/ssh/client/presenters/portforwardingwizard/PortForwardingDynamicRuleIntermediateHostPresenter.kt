/*
 * Each user action on this step becomes a navigation command on the view, launched in the
 * presenter's scope. The host choice comes back as a bundle whose selectedHostId is stored in the
 * shared wizard data, and that data is then passed on to the label step.
 */
package com.server.auditor.ssh.client.presenters.portforwardingwizard

import android.os.Bundle
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingAnalytics
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData
import com.server.auditor.ssh.client.views.portforwardingwizard.PortForwardingDynamicRuleIntermediateHostView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

/**
 * Dynamic-rule step that picks the host the SOCKS tunnel goes through; the chosen host id is
 * written into the wizard data before the label step.
 */
class PortForwardingDynamicRuleIntermediateHostPresenter(
    private val wizardData: PortForwardingWizardData
) : MvpPresenter<PortForwardingDynamicRuleIntermediateHostView>() {

    /**
     * Moxy calls this on the first attach only, so the screen is logged once per presenter and not
     * on each reattach.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        PortForwardingAnalytics.Companion.logSelectHostDynamic()
        viewState.initView()
    }

    fun onBackPressed() {
        presenterScope.launch { viewState.showPreviousScreen() }
    }

    fun onSelectHostClicked() {
        presenterScope.launch { viewState.showHostSelectorScreen() }
    }

    fun onHostSelected(bundle: Bundle) {
        presenterScope.launch {
            // Bundle.getLong yields 0 when the key is absent, and that 0 is then stored as the
            // host id.
            wizardData.intermediateHostId = bundle.getLong("selectedHostId")
            viewState.showLabelScreen(wizardData)
        }
    }
}
