/*
 * Decides whether sharing is offered: the stored backend flag and the promotions repository must
 * both allow it, and the local database must hold at least two hosts. A blocking wrapper runs the
 * same check for callers outside coroutines.
 */
package com.server.auditor.ssh.client.sharing.interactors

import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.remote.PromotionsRepository
import com.server.auditor.ssh.client.repositories.HostDBRepository
import kotlinx.coroutines.runBlocking

class SharingFeatureAvailabilityInteractor(
    private val termiusStorage: AppSettings,
    private val hostsDBRepository: HostDBRepository,
    private val promotionsRepository: PromotionsRepository
) {

    suspend fun isSharingFeatureAvailable(): Boolean {
        val sharingAllowedByBackend = termiusStorage.isSharingAllowed()
        // Short-circuits, so the promotions repository is not queried when the backend flag is
        // off.
        if (!sharingAllowedByBackend || !promotionsRepository.isSharingPromotionAvailable()) return false

        val listOfHosts: List<*> = hostsDBRepository.getListOfHosts()
        // One host gives false, two or more give true.
        return listOfHosts.size >= 2
    }

    fun isSharingFeatureAvailableBlocking(): Boolean {
        return try {
            runBlocking { isSharingFeatureAvailable() }
        } catch (e: InterruptedException) {
            false
        }
    }

    companion object
}
