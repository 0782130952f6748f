package com.server.auditor.ssh.client.repositories.encryption

import com.server.auditor.ssh.client.app.AppSettings

/** The encryption schema the account's data uses: "v5" once it has moved to the new encryption. */
class EncryptionSchemaVersionRepository(private val settings: AppSettings) {
    fun getVersion(): String = if (settings.hasNewCryptoSet()) "v5" else "v3"
}
