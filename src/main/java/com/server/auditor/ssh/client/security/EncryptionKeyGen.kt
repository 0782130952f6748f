package com.server.auditor.ssh.client.security

import com.valmenex.termius.libtermius.crypto.KeyPair

/** Makes the personal key pair and the symmetric keys of the end-to-end encryption. */
interface EncryptionKeyGen {
    fun generateKeyPair(): KeyPair

    fun generateEncryptionKey(): ByteArray
}
