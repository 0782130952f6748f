package com.server.auditor.ssh.client.repositories

import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker

/** Reports that a sharing screen was left without sharing. */
class ShareExecutor(private val analyticsTracker: AnalyticsTracker) {
    fun execute() = analyticsTracker.trackSharingScreenClosed()
}
