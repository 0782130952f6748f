package com.server.auditor.ssh.client.repositories

import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker

/** Reports of the in-app message router, through the analytics tracker. */
class InAppMessageRepository(private val analyticsTracker: AnalyticsTracker) {

    fun sendNewCryptoScreenOpenedEvent() {
        analyticsTracker.sendOpenedEvent("new_crypto")
    }
}
