/*
 * Reads the team member count stored on the device, on the IO dispatcher, by parsing the stored
 * bytes as UTF-8 decimal text.
 */
package com.server.auditor.ssh.client.team.repository

import com.server.auditor.ssh.client.keystorage.KeyValueStorage
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class LocalTeamMembersCountRepository(
    private val keyValueStorage: KeyValueStorage,
    private val ioDispatcher: CoroutineDispatcher,
) {

    suspend fun getLocalTeamMembersCount(): Int = withContext(ioDispatcher) {
        // A missing entry defaults to empty bytes, and empty or non-numeric text yields 0.
        keyValueStorage.getData(STORAGE_KEY, byteArrayOf())
            .toString(Charsets.UTF_8).toIntOrNull() ?: 0
    }

    companion object {
        private const val STORAGE_KEY = "7465616D496E666F4D656D62657273436F756E74"
    }
}
