/*
 * Exposes the bulk account request as an invokable suspend object that returns the raw Retrofit
 * response without checking status or body.
 */
package com.server.auditor.ssh.client.app.remote

import com.server.auditor.ssh.client.synchronization.api.models.user.BulkAccountResponse
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestInterface
import retrofit2.Response

class UserProfileCall(private val syncRestInterface: SyncRestInterface) {
    suspend operator fun invoke(): Response<BulkAccountResponse> {
        return syncRestInterface.requestBulkAccount()
    }
}
