package com.server.auditor.ssh.client.fragments.userprofile.data

import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Changes to the signed-in user's profile on the server, over the REST client; calls run on
 * [dispatcher].
 */
class ProfileEditor(
    private val apiClient: SyncRestInterfaceProvider,
    private val dispatcher: CoroutineDispatcher
) {
    /** The profile value being edited; each return of the app to the foreground starts it afresh. */
    var draft: String = ""
        private set

    fun reset(value: String) {
        draft = value
    }
}
