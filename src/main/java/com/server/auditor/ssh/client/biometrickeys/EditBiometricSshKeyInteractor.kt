/*
 * Renames a stored key by its local id, sending the change through the API adapter and reporting
 * through the callback. An empty label ends with onEmptyLabel and no database access; any other
 * label is applied on ioDispatcher, after which onChangesSaved is called on the caller's context.
 * close only records analytics and does not depend on a save.
 */
package com.server.auditor.ssh.client.biometrickeys

import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter
import com.server.auditor.ssh.client.synchronization.api.adapters.SshKeyApiAdapter
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class EditBiometricSshKeyInteractor(
    private val sshKeyDBAdapter: SshKeyDBAdapter,
    private val sshKeyApiAdapter: SshKeyApiAdapter,
    private val ioDispatcher: CoroutineDispatcher,
    private val avoAnalytics: AnalyticsTracker,
    private val callback: EditCallback
) {

    interface EditCallback {
        fun onEmptyLabel()
        fun onChangesSaved()
    }

    suspend fun saveChanges(label: String, id: Long) {
        saveChangesIfValid(label, id)
    }

    private suspend fun saveChangesIfValid(label: String, id: Long) {
        if (label.isEmpty()) {
            callback.onEmptyLabel()
        } else {
            startSavingChanges(label, id)
        }
    }

    private suspend fun startSavingChanges(label: String, id: Long) {
        withContext(ioDispatcher) {
            // When no item has this id, apply is skipped and nothing is sent, yet onChangesSaved
            // below is still called.
            sshKeyDBAdapter.getItemByLocalId(id)?.apply {
                this.label = label
                sshKeyApiAdapter.putItem(this)
            }
        }
        callback.onChangesSaved()
    }

    /**
     * Tracks that the editor closed; it can be called with or without a prior saveChanges.
     */
    fun close() {
        avoAnalytics.trackBiometricKeyEditClosed()
    }
}
