/*
 * Keeps a single token string in key-value storage as UTF-8 bytes under a fixed key; clearing
 * overwrites it with empty bytes rather than removing the entry.
 */
package com.server.auditor.ssh.client.repositories

import com.server.auditor.ssh.client.keystorage.KeyValueStorage
import kotlinx.coroutines.runBlocking

class CentrifugeTokenCache(private val keyValueStorage: KeyValueStorage) {

    suspend fun clearToken() {
        keyValueStorage.save(STORAGE_KEY, EMPTY_BYTES)
    }

    /**
     * Blocks the calling thread until the clear finishes, for callers outside a coroutine.
     */
    fun invalidateTokenCacheBlocking() = runBlocking {
        clearToken()
    }

    suspend fun getToken(): String =
        String(keyValueStorage.load(STORAGE_KEY, EMPTY_BYTES), Charsets.UTF_8)

    suspend fun setToken(newToken: String) {
        keyValueStorage.save(STORAGE_KEY, newToken.toByteArray(Charsets.UTF_8))
    }

    companion object {
        private const val STORAGE_KEY = "63656E747269667567655F617574685F746F6B656E"
        private val EMPTY_BYTES = ByteArray(0)
    }
}
