package com.server.auditor.ssh.client.navigation.portforwardingwizard

import java.io.Serializable

/**
 * What the port-forwarding wizard has gathered so far; handed from step to step as the
 * "wizardData" argument. -1 marks a port or host not chosen yet.
 */
data class PortForwardingWizardData(var portForwardingType: Int = 0) : Serializable {
    var ruleLabel: String? = null
    var localPortNumber: Int = -1
    var bindAddress: String? = null
    var intermediateHostId: Long = -1
    var destinationAddress: String? = null
    var destinationPortNumber: Int = -1
    var isOpenToEditExistRule: Boolean = false
    var idOfExistRule: Long = -1
    var ruleCreatedByWizard: Boolean = true
}
