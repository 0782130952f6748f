package com.server.auditor.ssh.client.repositories.auth

import com.google.gson.Gson
import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import com.server.auditor.ssh.client.synchronization.api.models.SsoDomainAuthUrlResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.Response

/** Asks the account service for the enterprise sign-on page of an e-mail's domain; requests run on [primaryScope]. */
class EnterpriseRepository(
    private val apiClient: SyncRestInterfaceProvider,
    private val primaryScope: CoroutineDispatcher,
    gson: Gson
) {
    suspend fun requestAuthUrl(email: String): Response<SsoDomainAuthUrlResponse> = withContext(primaryScope) {
        apiClient.getRegularKotlinSerializerRestInterface().requestSsoDomainAuthUrl(mapOf("email" to email))
    }
}
