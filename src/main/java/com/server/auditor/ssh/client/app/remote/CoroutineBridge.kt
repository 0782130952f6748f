package com.server.auditor.ssh.client.app.remote

import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Clears the previous user's local data when another user signs in on this device. The data is
 * gone when clearLocalData returns; the analytics team is dropped afterwards on [dispatcher].
 */
class CoroutineBridge(
    private val analyticsTracker: AnalyticsTracker,
    private val dispatcher: CoroutineDispatcher
) {
    fun clearLocalData() {
        LocalDataClearRepository().clearUserLocalData()
        CoroutineScope(dispatcher).launch { analyticsTracker.clearTeamId() }
    }
}
