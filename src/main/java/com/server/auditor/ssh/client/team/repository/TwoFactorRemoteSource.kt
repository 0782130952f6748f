package com.server.auditor.ssh.client.team.repository

import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import com.server.auditor.ssh.client.synchronization.retrofit.TwoFactorAuthStateUpdateRequestBody
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.IOException

/**
 * Switches the team's forced two-factor authentication on the account API.
 */
class TwoFactorRemoteSource(
    private val apiClient: SyncRestInterfaceProvider,
    private val dispatcher: CoroutineDispatcher
) {
    /** True when the team now has the requested state. */
    suspend fun updateTwoFactorAuth(enabled: Boolean): Boolean = withContext(dispatcher) {
        val sri = apiClient.getAuthRestInterfaceForStoredKey() ?: return@withContext false
        try {
            teamInfoUpdateCall(sri, TwoFactorAuthStateUpdateRequestBody(enabled)).isSuccessful
        } catch (e: IOException) {
            false
        }
    }
}
