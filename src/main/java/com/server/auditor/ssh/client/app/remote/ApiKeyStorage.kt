package com.server.auditor.ssh.client.app.remote

/**
 * Opens the API key that the login reply carries sealed with the session salt (schema 0: AES-GCM,
 * 12-byte IV followed by cipher text).
 */
class ApiKeyStorage {

    fun decryptApiKey(sessionSalt: ByteArray, encryptedApiKey: ByteArray): ByteArray =
        CallbackDispatcher.open(sessionSalt, encryptedApiKey)

    fun getEncryptionSchema(): Int = 0
}
