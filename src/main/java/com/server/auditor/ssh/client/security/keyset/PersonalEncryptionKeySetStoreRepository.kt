package com.server.auditor.ssh.client.security.keyset

import com.server.auditor.ssh.client.app.TermiusKeyStorage
import com.server.auditor.ssh.client.security.EncryptionHelper

/** Keeps the encrypted personal key of the fetched key set; false when it is not valid Base64. */
class PersonalEncryptionKeySetStoreRepository(private val keyStorage: TermiusKeyStorage) {
    fun store(encryptedPersonalKey: String): Boolean = try {
        keyStorage.encryptedPersonalKey = EncryptionHelper.decode(encryptedPersonalKey)
        true
    } catch (e: IllegalArgumentException) {
        false
    }
}
