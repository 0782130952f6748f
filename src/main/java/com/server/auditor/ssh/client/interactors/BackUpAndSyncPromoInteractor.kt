/*
 * Decides whether to show the back-up-and-sync promo: hidden once dismissed, otherwise shown when
 * at least two hosts are stored, with a blocking wrapper for callers outside coroutines.
 */
package com.server.auditor.ssh.client.interactors

import com.server.auditor.ssh.client.app.remote.PromotionsRepository
import com.server.auditor.ssh.client.repositories.HostDBRepository
import kotlinx.coroutines.runBlocking

class BackUpAndSyncPromoInteractor(
    private val hostsDBRepository: HostDBRepository,
    private val promotionsRepository: PromotionsRepository
) {
    companion object {
        private const val MIN_HOSTS_COUNT = 2
    }

    suspend fun isBackUpAndSyncPromoAvailable() = when {
        // Dismissal short-circuits, so hosts load only for an undismissed promo; one host gives
        // false, two give true.
        promotionsRepository.isPromoDismissed() -> false
        else -> hostsDBRepository.getListOfHosts().size >= MIN_HOSTS_COUNT
    }

    fun isBackUpAndSyncPromoAvailableBlocking(): Boolean = try {
        runBlocking {
            isBackUpAndSyncPromoAvailable()
        }
    } catch (e: InterruptedException) {
        false
    }
}
