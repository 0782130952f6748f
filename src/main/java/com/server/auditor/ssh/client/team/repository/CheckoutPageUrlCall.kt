/*
 * Thin suspend wrapper that asks the sync API for a checkout page URL and returns the raw Retrofit
 * response.
 */
package com.server.auditor.ssh.client.team.repository

import com.server.auditor.ssh.client.synchronization.api.models.teams.CheckoutPageGenerationResponse
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestInterface
import retrofit2.Response

/**
 * Requests the checkout page URL.
 */
suspend fun checkoutPageUrlCall(
    api: SyncRestInterface
): Response<CheckoutPageGenerationResponse> {
    return api.requestCheckoutPageURL()
}
