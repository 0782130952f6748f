package com.server.auditor.ssh.client.interactors.biometrickeys

import com.server.auditor.ssh.client.help.HelpManager
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker

/** Copies a key's public part to the system clipboard for the key editor. */
class KeyClipboard(private val helpManager: HelpManager, private val analyticsTracker: AnalyticsTracker) {

    fun copy(label: String, text: String) {
        helpManager.copyToClipboard(label, text)
    }
}
