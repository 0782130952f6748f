package com.server.auditor.ssh.client.app.remote

import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.keystorage.KeyValueStorage
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey

/** Reads the API key that the last login stored. */
class CryptoHelper(
    private val keyValueStorage: KeyValueStorage,
    @Suppress("unused") private val appSettings: AppSettings
) {
    fun getApiKey(): ApiKey? = ApiKey.load(keyValueStorage)
}
