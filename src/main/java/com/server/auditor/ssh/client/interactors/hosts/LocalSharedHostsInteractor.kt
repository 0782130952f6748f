package com.server.auditor.ssh.client.interactors.hosts

import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.repositories.HostDBRepository

/**
 * Reports the hosts of this device that are shared with the team.
 */
class LocalSharedHostsInteractor(
    private val hostDBRepository: HostDBRepository,
    private val callback: Callback
) {

    suspend fun getLocalSharedHosts() {
        callback.onLocalSharedHostsObtained(hostDBRepository.getListOfHosts().filter { it.isShared })
    }

    interface Callback {
        fun onLocalSharedHostsObtained(sharedHosts: List<HostDBModel>)
    }
}
