package com.server.auditor.ssh.client.app.remote

import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import com.server.auditor.ssh.client.navigation.InAppMessageModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.IOException

/** The service locator's config entry: the cloud API client and the dispatcher its requests run on. */
class ConfigStore(
    private val apiClient: SyncRestInterfaceProvider,
    private val dispatcher: CoroutineDispatcher
) {
    /** The account's in-app messages; null when signed out, offline or refused. */
    suspend fun requestInAppMessages(): List<InAppMessageModel>? {
        val api = apiClient.getAuthRestInterfaceForStoredKey() ?: return null
        return try {
            withContext(dispatcher) { api.requestInAppMessages() }.takeIf { it.isSuccessful }?.body()
        } catch (e: IOException) {
            null
        }
    }
}
