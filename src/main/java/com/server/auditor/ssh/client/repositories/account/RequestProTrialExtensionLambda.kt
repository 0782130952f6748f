/*
 * Sends the pro trial extension request through the given REST interface and returns the raw
 * Retrofit response, so callers check status and body themselves.
 */
package com.server.auditor.ssh.client.repositories.account

import com.server.auditor.ssh.client.synchronization.api.models.ProTrialExtensionResponse
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestInterface
import retrofit2.Response

internal suspend fun requestProTrialExtensionLambda(
    sri: SyncRestInterface
): Response<ProTrialExtensionResponse> =
    sri.requestProTrialExtension()
