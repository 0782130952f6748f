/*
 * Writes an edited multi-key value through the repository on the I/O dispatcher and reports the
 * outcome to the callback given at construction; a successful write first records an analytics
 * event and starts a full sync.
 */
package com.server.auditor.ssh.client.interactors.team

import com.server.auditor.ssh.client.repositories.MultiKeyRepository
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class MultiKeyEditInteractor(
    private val multiKeyDBRepository: MultiKeyRepository,
    private val avoAnalytics: AnalyticsTracker,
    private val syncServiceHelper: SyncServiceHelper,
    private val ioDispatcher: CoroutineDispatcher,
    private val callback: SaveCallback
) {

    /**
     * Exactly one of these methods is called for each saveMultiKeyChanges call.
     */
    interface SaveCallback {
        fun onSaveSucceeded()
        fun onSaveFailed()
    }

    suspend fun saveMultiKeyChanges(multiKeyId: Long, multiKeyValue: String, shouldSync: Boolean) {
        // With shouldSync false, the && short-circuits, so nothing is written and onSaveFailed
        // runs.
        val isSaved = shouldSync && withContext(ioDispatcher) {
            multiKeyDBRepository.saveMultiKey(multiKeyId, multiKeyValue)
        }

        if (isSaved) {
            avoAnalytics.trackMultiKeyChangesSaved()
            syncServiceHelper.startFullSync()
            callback.onSaveSucceeded()
        } else {
            callback.onSaveFailed()
        }
    }
}
