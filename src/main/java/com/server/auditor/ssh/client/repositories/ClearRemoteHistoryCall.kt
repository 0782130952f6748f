/*
 * Wraps the clear-remote-history request as an invokable suspend call that returns the raw
 * Retrofit response.
 */
package com.server.auditor.ssh.client.repositories

import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestInterface
import retrofit2.Response

class ClearRemoteHistoryCall(private val sri: SyncRestInterface) {
    suspend operator fun invoke(): Response<Void> {
        return sri.clearRemoteHistory()
    }
}
