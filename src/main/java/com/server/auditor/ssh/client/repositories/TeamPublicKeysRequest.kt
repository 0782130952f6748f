/*
 * Wraps the team public keys call of SyncRestInterface in an invokable object and returns the raw
 * Retrofit response unchecked, so callers handle errors.
 */
package com.server.auditor.ssh.client.repositories

import com.server.auditor.ssh.client.synchronization.api.models.user.TeamPublicKeysByDevices
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestInterface
import retrofit2.Response

class TeamPublicKeysRequest(private val sri: SyncRestInterface) {
    suspend operator fun invoke(): Response<TeamPublicKeysByDevices> {
        return sri.requestPublicKeys()
    }
}
