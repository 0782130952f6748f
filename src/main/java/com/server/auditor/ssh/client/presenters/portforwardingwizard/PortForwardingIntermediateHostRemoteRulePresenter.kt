package com.server.auditor.ssh.client.presenters.portforwardingwizard

import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingAnalytics

/**
 * The remote rule's host step: the local rule's host step, logged as the remote one.
 */
class PortForwardingIntermediateHostRemoteRulePresenter : PortForwardingIntermediateHostLocalRulePresenter() {

    override fun logScreenShown() {
        PortForwardingAnalytics.Companion.logSelectHostRemote()
    }
}
