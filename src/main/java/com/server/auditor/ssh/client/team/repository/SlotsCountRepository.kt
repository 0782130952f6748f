package com.server.auditor.ssh.client.team.repository

import com.server.auditor.ssh.client.app.KeyValueRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Reads the locally stored team slots count from the [KeyValueRepository].
 */
class SlotsCountRepository(
    private val insensitiveKeyValueRepository: KeyValueRepository,
    private val ioDispatcher: CoroutineDispatcher,
) {

    /**
     * Returns the stored slots count, read on [ioDispatcher]. A missing key yields 0.
     */
    suspend fun readSlotsCount(): Int =
        withContext(ioDispatcher) {
            // A missing key and a stored zero both read as 0.
            insensitiveKeyValueRepository.getInt(KEY_TEAM_SLOTS_COUNT, 0)
        }

    companion object {
        /**
         * Renaming this key orphans counts already stored.
         */
        internal const val KEY_TEAM_SLOTS_COUNT = "team_slots_count"
    }
}
