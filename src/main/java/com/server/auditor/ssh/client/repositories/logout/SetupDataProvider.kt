package com.server.auditor.ssh.client.repositories.logout

import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.IOException

/** Signs this device out of the account an API key belongs to; requests run on [primaryScope]. */
class SetupDataProvider(
    private val apiClient: SyncRestInterfaceProvider,
    private val primaryScope: CoroutineDispatcher
) {
    /** Whether the service took the logout. */
    suspend fun logout(apiKey: ApiKey): Boolean = withContext(primaryScope) {
        try {
            logoutCoroutine(apiClient.getAuthRestInterface(apiKey)).isSuccessful
        } catch (e: IOException) {
            false
        }
    }
}
