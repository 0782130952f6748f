/*
 * Wraps the Centrifugo token call of SyncRestInterface in an invokable object and returns the raw
 * Retrofit response for the caller to check.
 */
package com.server.auditor.ssh.client.repositories

import com.server.auditor.ssh.client.synchronization.api.models.user.CentrifugeToken
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestInterface
import retrofit2.Response

class CentrifugeTokenRequest(private val sri: SyncRestInterface) {
    suspend operator fun invoke(): Response<CentrifugeToken> {
        return sri.requestCentrifugoToken()
    }
}
