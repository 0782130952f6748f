/*
 * Keeps the list as one newline-joined string under a single key. saveLastDirectory rewrites it
 * and loadLastDirectories reads it back, both on the given dispatcher, and only loading reports to
 * the callback.
 */
package com.server.auditor.ssh.client.interactors.sftp

import com.server.auditor.ssh.client.app.KeyValueRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Keeps the last three directory trees picked for SFTP, most recent first, and reports those that
 * can still be written to.
 */
class LocalStorageInteractor(
        private val keyValueRepository: KeyValueRepository,
        private val ioDispatcher: CoroutineDispatcher,
        private val callback: Callback
) {
    suspend fun loadLastDirectories() {
        val available = withContext(ioDispatcher) { filterAvailableDirectories(storedDirectories()) }
        callback.onLastDirectoriesAvailable(available)
    }

    suspend fun saveLastDirectory(path: String) {
        withContext(ioDispatcher) {
            // The path moves to the front and any earlier copy is dropped before the list is cut
            // to three: saving b into [a, b, c] gives [b, a, c], and saving d gives [d, a, b].
            val directories = (listOf(path) + storedDirectories().filter { it != path }).take(MAX_DIRECTORIES)
            keyValueRepository.edit().putString(KEY_LAST_DIRECTORIES, directories.joinToString("\n")).apply()
        }
    }

    /**
     * An unset key gives an empty string whose split yields one empty entry, which the filter
     * drops, leaving an empty list.
     */
    private fun storedDirectories(): List<String> =
            keyValueRepository.getString(KEY_LAST_DIRECTORIES, "").orEmpty().split("\n").filter { it.isNotEmpty() }

    interface Callback {
        fun onLastDirectoriesAvailable(items: List<String>)
    }

    companion object {
        private const val KEY_LAST_DIRECTORIES = "sftp_last_local_directories"
        private const val MAX_DIRECTORIES = 3
    }
}
