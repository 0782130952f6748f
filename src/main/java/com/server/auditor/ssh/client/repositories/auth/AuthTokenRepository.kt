package com.server.auditor.ssh.client.repositories.auth

import com.google.gson.Gson
import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import com.server.auditor.ssh.client.synchronization.api.models.SsoDomainTokenRequest
import com.server.auditor.ssh.client.synchronization.api.models.SsoDomainTokenResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.Response

/** Trades the one-time code of the enterprise sign-on page for the domain's sign-in token; requests run on [primaryScope]. */
class AuthTokenRepository(
    private val apiClient: SyncRestInterfaceProvider,
    private val primaryScope: CoroutineDispatcher,
    gson: Gson
) {
    suspend fun requestToken(oneToken: String): Response<SsoDomainTokenResponse> = withContext(primaryScope) {
        apiClient.getRegularKotlinSerializerRestInterface().requestSsoDomainToken(SsoDomainTokenRequest(oneToken))
    }
}
