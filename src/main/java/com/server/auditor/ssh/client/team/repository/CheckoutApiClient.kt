package com.server.auditor.ssh.client.team.repository

import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.synchronization.api.models.teams.CheckoutPageGenerationResponse
import retrofit2.Response

/**
 * Asks the cloud API, as the signed-in account, for a checkout page; null when no account is
 * signed in.
 */
class CheckoutApiClient {
    suspend fun requestCheckoutPageUrl(): Response<CheckoutPageGenerationResponse>? {
        val api = ServiceLocator.instance.apiClient.getAuthRestInterfaceForStoredKey() ?: return null
        return checkoutPageUrlCall(api)
    }
}
