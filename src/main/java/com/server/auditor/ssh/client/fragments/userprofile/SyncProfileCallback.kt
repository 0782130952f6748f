/*
 * On an online-check result of true, reads the sync service's user profile unless the captured
 * flag says a sync was already in progress.
 */
package com.server.auditor.ssh.client.fragments.userprofile

import com.server.auditor.ssh.client.app.App

class SyncProfileCallback(private val mIsSyncInProgress: Boolean) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        onSyncStatusReceived(value)
    }

    fun onSyncStatusReceived(value: Boolean) {
        if (value && !mIsSyncInProgress) {
            App.getInstance().syncService.userProfile
        }
    }
}
