/*
 * Wraps the quick-import promo email request as an invokable suspend call that returns the raw
 * Retrofit response.
 */
package com.server.auditor.ssh.client.repositories

import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestInterface
import retrofit2.Response

class SendQuickImportPromoEmailCall(private val sri: SyncRestInterface) {
    suspend operator fun invoke(): Response<Void> {
        return sri.sendQuickImportPromoEmail()
    }
}
