/*
 * Reads from a key-value repository whether the multikey promotion should be shown, switching to
 * the IO dispatcher for the read.
 */
package com.server.auditor.ssh.client.team.repository

import com.server.auditor.ssh.client.app.KeyValueRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class MultikeyPromotionRepository (
    private val insensitiveKeyValueRepository: KeyValueRepository,
    private val ioDispatcher: CoroutineDispatcher,
) {

    suspend fun getMultikeyPromotionValue(): Boolean = withContext(ioDispatcher) {
        // The default is true, so the promotion shows until false has been stored under this key.
        insensitiveKeyValueRepository.getBoolean(
            KEY_FOR_MULTIKEY_PROMOTION,
            true
        )
    }

    companion object {
        private const val KEY_FOR_MULTIKEY_PROMOTION = "authorized_feature_show_multikey_promotion"
    }
}
