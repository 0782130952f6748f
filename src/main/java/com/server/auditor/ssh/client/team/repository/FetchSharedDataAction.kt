/*
 * Fetches the user's shared bulk data through the given interface and returns the raw Retrofit
 * response, leaving status checks to callers.
 */
package com.server.auditor.ssh.client.team.repository

import com.server.auditor.ssh.client.synchronization.api.models.bulk.BulkModelFullData
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestInterface
import retrofit2.Response

suspend fun fetchSharedData(sri: SyncRestInterface): Response<BulkModelFullData> {
    return sri.requestUserSharedDataForDeactivate()
}
