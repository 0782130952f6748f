/*
 * Keeps a one-way flag recording that data was shared, stored as a boolean in a key-value store
 * and read or written on the IO dispatcher. Blocking wrappers let callers outside coroutines use
 * the same calls.
 */
package com.server.auditor.ssh.client.repositories

import com.server.auditor.ssh.client.app.KeyValueRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class WasDataSharedRepository(
    private val insensitiveKeyValueRepository: KeyValueRepository,
    private val ioDispatcher: CoroutineDispatcher
) {

    companion object {
        private const val KEY = "was_data_shared"
    }

    suspend fun markDataWasShared() {
        withContext(ioDispatcher) {
            // Skips the write when the flag is already true, so the stored value only ever goes
            // from false to true.
            if (wasDataShared()) {
                return@withContext
            }

            insensitiveKeyValueRepository.edit().apply {
                putBoolean(KEY, true)
                apply()
            }
        }
    }

    fun markDataWasSharedRunBlocking() {
        runBlocking { markDataWasShared() }
    }

    suspend fun wasDataShared(): Boolean {
        return withContext(ioDispatcher) {
            insensitiveKeyValueRepository.getBoolean(KEY, false)
        }
    }

    fun wasDataSharedRunBlocking(): Boolean {
        return runBlocking { wasDataShared() }
    }

}
