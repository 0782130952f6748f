package com.server.auditor.ssh.client.interactors.sync

import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper

/**
 * Sync after a sign-in: keeps whether the account syncs and, while it does, starts a full sync.
 */
class SyncServiceWrapper(private val syncServiceHelper: SyncServiceHelper) {
    fun startFullSync(isSyncEnabled: Boolean = true) {
        TermiusApplication.setSyncEnabled(isSyncEnabled)
        if (isSyncEnabled) {
            syncServiceHelper.startFullSync()
        }
    }
}
