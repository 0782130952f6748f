package com.server.auditor.ssh.client.synchronization.api.models

import com.server.auditor.ssh.client.keystorage.KeyValueStorage
import com.server.auditor.ssh.client.synchronization.retrofit.EncryptedPersonalKeySet

/** The key a device sends as "DeviceToken <key>", with the account's salts and key set. */
open class ApiKey(
    var username: String?,
    val key: String,
    val base64Salt: String,
    val base64HMacSalt: String
) {
    var personalKeySet: EncryptedPersonalKeySet? = null

    /** Keeps the key in the (encrypted) key-value storage, where load finds it again. */
    fun saveApiKey(storage: KeyValueStorage) {
        storage.put(KEY_USERNAME, username.orEmpty().toByteArray(Charsets.UTF_8))
        storage.put(KEY_KEY, key.toByteArray(Charsets.UTF_8))
        storage.put(KEY_SALT, base64Salt.toByteArray(Charsets.UTF_8))
        storage.put(KEY_HMAC_SALT, base64HMacSalt.toByteArray(Charsets.UTF_8))
    }

    companion object {
        private const val KEY_USERNAME = "6170695F757365726E616D65"
        private const val KEY_KEY = "api_key"
        private const val KEY_SALT = "api_key_salt"
        private const val KEY_HMAC_SALT = "api_key_hmac_salt"

        /** The stored key, or null when none is stored. */
        @JvmStatic
        fun load(storage: KeyValueStorage): ApiKey? {
            fun read(name: String) = storage.get(name, ByteArray(0))?.toString(Charsets.UTF_8).orEmpty()
            val key = read(KEY_KEY)
            if (key.isEmpty()) return null
            return ApiKey(read(KEY_USERNAME), key, read(KEY_SALT), read(KEY_HMAC_SALT))
        }

        /** Forgets the stored key and its username, as a sign-out does. */
        @JvmStatic
        fun remove(storage: KeyValueStorage) = listOf(KEY_USERNAME, KEY_KEY, KEY_SALT, KEY_HMAC_SALT).forEach(storage::remove)
    }
}
