package com.server.auditor.ssh.client.repositories

import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import com.server.auditor.ssh.client.synchronization.api.models.user.TeamPublicKeysByDevices
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.IOException

/** The team's public keys, listed by member and device, as the account server answers them. */
class PublicKeysRepository(
    private val restApiClientFactory: SyncRestInterfaceProvider,
    private val networkDispatcher: CoroutineDispatcher
) {
    /** The keys, or null without a signed-in account, on a network error or an error answer. */
    suspend fun getPublicKeys(): TeamPublicKeysByDevices? {
        val sri = restApiClientFactory.getAuthRestInterfaceForStoredKey() ?: return null
        return try {
            val response = withContext(networkDispatcher) { TeamPublicKeysRequest(sri)() }
            if (response.isSuccessful) response.body() else null
        } catch (e: IOException) {
            null
        }
    }
}
