package com.server.auditor.ssh.client.presenters.portforwardingwizard

import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingAnalytics

/**
 * The remote rule's port step: the local rule's port step, logged as the remote one.
 */
class PortForwardingDataRemoteRulePresenter : PortForwardingDataLocalRulePresenter() {

    override fun logScreenShown() {
        PortForwardingAnalytics.Companion.logRemotePortRemote()
    }
}
