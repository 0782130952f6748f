package com.server.auditor.ssh.client.interactors

import com.server.auditor.ssh.client.repositories.PublicKeysRepository
import com.server.auditor.ssh.client.synchronization.api.models.user.TeamPublicKeysByDevices

/** Fetches the team's public keys by device and hands them, or the failure, to its callback. */
class PublicKeysFetcher(
    private val publicKeysRepository: PublicKeysRepository,
    private val callback: Callback
) {
    interface Callback {
        fun onReceivePublicKeys(result: TeamPublicKeysByDevices)
        fun onError()
    }

    suspend fun fetchPublicKeys() {
        val result = publicKeysRepository.getPublicKeys()
        if (result != null) callback.onReceivePublicKeys(result) else callback.onError()
    }
}
