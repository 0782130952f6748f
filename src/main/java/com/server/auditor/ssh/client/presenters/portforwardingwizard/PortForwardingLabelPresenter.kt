/*
 * Drives the wizard's label step, keeping Done enabled only while the label has non-whitespace
 * text. On first attach it chooses the titles and an analytics event from the wizard's forwarding
 * type. Back closes the screen and Done finishes the wizard.
 */
package com.server.auditor.ssh.client.presenters.portforwardingwizard

import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.portforwardingwizard.PortForwardingLabelView
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingAnalytics
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class PortForwardingLabelPresenter(
    private val wizardData: PortForwardingWizardData
) : MvpPresenter<PortForwardingLabelView>() {

    fun onBackPressed() {
        presenterScope.launch {
            viewState.close()
        }
    }

    fun onDoneButtonPressed() {
        presenterScope.launch {
            viewState.finishWizard()
        }
    }

    /**
     * A null label leaves the button state unchanged. An empty or whitespace-only label such as "
     * " disables Done, and text such as "web" enables it.
     */
    fun onLabelCheckRequested(label: CharSequence?) {
        presenterScope.launch {
            if (label == null) {
                return@launch
            }
            if (label.isEmpty() || label.isBlank()) {
                viewState.setDoneEnabled(false)
                return@launch
            }
            viewState.setDoneEnabled(true)
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // 0 is local, 1 is remote, 2 is dynamic forwarding
        when(wizardData.portForwardingType) {
            0 -> {
                PortForwardingAnalytics.Companion.logLabelLocal()
                viewState.setTitles(R.string.local_forwarding_title, R.string.port_forwarding_default_local_title)
            }
            1 -> {
                PortForwardingAnalytics.Companion.logLabelRemote()
                viewState.setTitles(R.string.remote_forwarding_title, R.string.port_forwarding_default_remote_title)
            }
            2 -> {
                PortForwardingAnalytics.Companion.logLabelDynamic()
                viewState.setTitles(R.string.dynamic_forwarding_title, R.string.port_forwarding_default_dynamic_title)
            }
            else -> { /*no-op*/ }
        }
    }
}
