package com.server.auditor.ssh.client.security

import android.util.Base64
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

/**
 * Derives the cipher and message-authentication keys from the account password and the salts the
 * server keeps with the account (PBKDF2 with HMAC-SHA256, 256-bit keys).
 */
class KeyDerivation {

    fun deriveCipherKey(password: ByteArray, base64Salt: String): SecretKey =
        SecretKeySpec(derive(password, base64Salt), "AES")

    fun deriveHmacKey(password: ByteArray, base64Salt: String): SecretKey =
        SecretKeySpec(derive(password, base64Salt), "HmacSHA256")

    private fun derive(password: ByteArray, base64Salt: String): ByteArray {
        val salt = Base64.decode(base64Salt, Base64.DEFAULT)
        val spec = PBEKeySpec(String(password, Charsets.UTF_8).toCharArray(), salt, ITERATIONS, KEY_BITS)
        try {
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).encoded
        } finally {
            spec.clearPassword()
        }
    }

    private companion object {
        const val ITERATIONS = 10000
        const val KEY_BITS = 256
    }
}
