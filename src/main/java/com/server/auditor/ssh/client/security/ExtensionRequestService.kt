package com.server.auditor.ssh.client.security

import android.util.Base64
import com.server.auditor.ssh.client.security.crypto.Cryptor

/**
 * Encrypts the user's own synced values with the personal key set; ciphertext travels as Base64.
 * A value that cannot be opened reads as null.
 */
open class ExtensionRequestService(private val encryptionHelper: EncryptionHelper) : Cryptor {

    protected open fun seal(plain: ByteArray): ByteArray? = encryptionHelper.encryptWithPersonalKeys(plain)

    protected open fun open(sealed: ByteArray): ByteArray? = encryptionHelper.decryptWithPersonalKeys(sealed)

    override fun encrypt(plainText: String?): String? =
        plainText?.let { seal(it.toByteArray(Charsets.UTF_8)) }?.let { Base64.encodeToString(it, Base64.NO_WRAP) }

    override fun decrypt(cipherText: String?): String? = try {
        cipherText?.let { open(Base64.decode(it, Base64.DEFAULT)) }?.toString(Charsets.UTF_8)
    } catch (e: IllegalArgumentException) {
        null
    }
}
