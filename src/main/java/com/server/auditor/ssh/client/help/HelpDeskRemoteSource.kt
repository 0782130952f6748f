package com.server.auditor.ssh.client.help

import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Asks the API for the token that signs the user in to the feature-request board; null when there
 * is no stored key, the request fails or the answer has no token.
 */
class HelpDeskRemoteSource(
    private val apiClient: SyncRestInterfaceProvider,
    private val dispatcher: CoroutineDispatcher
) {
    suspend fun requestProductBoardToken(): String? = withContext(dispatcher) {
        try {
            val response = apiClient.getAuthRestInterfaceForStoredKey()?.requestProductBoardToken()
            response?.takeIf { it.isSuccessful }?.body()?.token?.takeIf { it.isNotEmpty() }
        } catch (e: java.io.IOException) {
            null
        }
    }
}

/** The API's answer with the board's sign-in token. */
data class ProductBoardToken(val token: String?)
