package com.server.auditor.ssh.client.repositories

import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker

/** The survey answers the server did not take, kept until the survey is opened again. */
class FeedbackStorage(private val analyticsTracker: AnalyticsTracker) {
    private val unsent = mutableListOf<Map<String, String>>()

    fun keep(answers: Map<String, String>) {
        unsent.add(answers)
    }

    fun clear() = unsent.clear()
}
