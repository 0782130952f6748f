package com.server.auditor.ssh.client.app.remote

import org.bouncycastle.crypto.CryptoException
import org.bouncycastle.crypto.agreement.srp.SRP6Client
import org.bouncycastle.crypto.agreement.srp.SRP6StandardGroups
import org.bouncycastle.crypto.agreement.srp.SRP6VerifierGenerator
import org.bouncycastle.crypto.digests.SHA256Digest
import java.math.BigInteger
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Client side of the SRP-6a exchanges (sign-up, login, security token, password change), group
 * RFC 5054 2048-bit with SHA-256. Big numbers travel as hex text. After the server proof is
 * verified, the session key (SHA-256 of the SRP key) decrypts what the server sealed with it:
 * 12-byte IV followed by AES-GCM cipher text.
 */
class CallbackDispatcher {

    private var identifier: ByteArray? = null
    private var password: ByteArray? = null
    private var salt: ByteArray? = null
    private var client: SRP6Client? = null
    private var clientPublic: BigInteger? = null
    private var proof: BigInteger? = null
    private var sessionKey: ByteArray? = null
    private var errorCode = 0
    private var errorMessage = ""

    /** Keeps the identity, password and salt of the exchange; false when one of them is empty. */
    fun checkSession(identifier: String, password: ByteArray, salt: ByteArray): Boolean {
        reset()
        if (identifier.isEmpty() || password.isEmpty() || salt.isEmpty()) {
            fail(1, "Empty SRP identity, password or salt")
            return false
        }
        this.identifier = identifier.toByteArray(Charsets.UTF_8)
        this.password = password
        this.salt = salt
        return true
    }

    /** The verifier of the password kept by checkSession, as sent on sign-up or password change. */
    fun sessionToken(): String {
        val generator = SRP6VerifierGenerator()
        generator.init(SRP6StandardGroups.rfc5054_2048, SHA256Digest())
        return generator.generateVerifier(salt, identifier, password).toString(16)
    }

    /** Takes the server's public value B and works out the client's public value and proof. */
    fun verifyPublicData(publicData: String): Boolean {
        return try {
            val srp = SRP6Client()
            srp.init(SRP6StandardGroups.rfc5054_2048, SHA256Digest(), SecureRandom())
            clientPublic = srp.generateClientCredentials(salt, identifier, password)
            srp.calculateSecret(BigInteger(publicData, 16))
            proof = srp.calculateClientEvidenceMessage()
            client = srp
            true
        } catch (e: CryptoException) {
            fail(2, e.message ?: "Invalid server public data")
        } catch (e: NumberFormatException) {
            fail(2, "Invalid server public data")
        }
    }

    fun clientPublicKey(): String = clientPublic?.toString(16).orEmpty()

    fun clientProof(): String = proof?.toString(16).orEmpty()

    /** Checks the server's proof M2; on success the session key becomes available. */
    fun verifyServerProof(serverProof: String): Boolean {
        val srp = client ?: return fail(3, "No SRP session")
        return try {
            if (srp.verifyServerEvidenceMessage(BigInteger(serverProof, 16))) {
                sessionKey = MessageDigest.getInstance("SHA-256").digest(srp.calculateSessionKey().toByteArray())
                true
            } else {
                fail(3, "Invalid server proof")
            }
        } catch (e: CryptoException) {
            fail(3, e.message ?: "Invalid server proof")
        } catch (e: NumberFormatException) {
            fail(3, "Invalid server proof")
        }
    }

    /** Opens the session salt sealed with the session key; empty when there is no session key. */
    fun decryptSessionSalt(encrypted: ByteArray): ByteArray {
        val key = sessionKey ?: return ByteArray(0)
        return open(key, encrypted)
    }

    fun errorCode(): Int = errorCode

    fun errorMessage(): String = errorMessage

    fun reset() {
        identifier = null
        password = null
        salt = null
        client = null
        clientPublic = null
        proof = null
        sessionKey = null
        errorCode = 0
        errorMessage = ""
    }

    private fun fail(code: Int, message: String): Boolean {
        errorCode = code
        errorMessage = message
        return false
    }

    companion object {
        /** AES-GCM opening of a 12-byte IV followed by cipher text; empty on a bad key or data. */
        @JvmStatic
        fun open(key: ByteArray, sealed: ByteArray): ByteArray {
            if (sealed.size <= 12) return ByteArray(0)
            return try {
                val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, sealed, 0, 12))
                cipher.doFinal(sealed, 12, sealed.size - 12)
            } catch (e: java.security.GeneralSecurityException) {
                ByteArray(0)
            } catch (e: IllegalArgumentException) {
                ByteArray(0)
            }
        }
    }
}
