package com.server.auditor.ssh.client.repositories

import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker

/** Reports of the key-value interactor, through the analytics tracker. */
class AnalyticsRepository(private val analyticsTracker: AnalyticsTracker)
