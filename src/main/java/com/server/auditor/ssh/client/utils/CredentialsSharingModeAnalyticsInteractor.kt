package com.server.auditor.ssh.client.utils

import com.server.auditor.ssh.client.utils.analytics.AnalyticsEvents
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker

/**
 * Reports the credentials sharing of a shared group: the group whose sharing screen opened, the
 * mode the user picks for it, and a screen closed without a pick.
 */
class CredentialsSharingModeAnalyticsInteractor {
    private var groupId: Long? = null

    fun sendInitialSharingStats(groupId: Long) {
        this.groupId = groupId
        AnalyticsTracker.getInstance().trackCredentialsSharingModeSelected(groupId)
    }

    fun setCredentialsSharingMode(mode: AnalyticsEvents.CredentialsSharingMode) {
        AnalyticsTracker.getInstance().trackCredentialsSharingModeSelected(groupId, mode)
    }

    fun onScreenClosed() {
        AnalyticsTracker.getInstance().trackCredentialsSharingModeSelected(groupId)
    }
}
