/*
 * Keeps byte values in a key-value repository encrypted under an RSA key pair held in the Android
 * keystore. init must run first: it creates the 3072-bit pair under a fixed alias if absent and
 * loads the entry into keyEntry, which both cipher factories read, so a store or load before init
 * throws on the unset lateinit. Writes encrypt with the public key and store unwrapped Base64
 * text, and reads reverse this with the private key. RSA with PKCS1 padding encrypts one block, so
 * a value may be at most 384 − 11 = 373 bytes.
 */
package com.server.auditor.ssh.client.keystorage

import android.security.KeyPairGeneratorSpec
import android.util.Base64
import com.server.auditor.ssh.client.app.KeyValueRepository
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.security.CryptoUtils
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.util.Calendar
import java.util.GregorianCalendar
import javax.crypto.Cipher
import javax.security.auth.x500.X500Principal

/**
 * put, getBytes and delete hex-encode the key first, while storeEncrypted, loadDecrypted and
 * removeStored use it as given, so the two sets address different entries for the same name.
 */
class KeyStoreEncryptor(private val androidKeyStore: KeyStore, private val keyValueRepository: KeyValueRepository): KeyValueStorage() {
    private val keyAlias = "termius_secret_key_pair_api21_v1"
    /**
     * Assigned only by loadKeyEntry. Both cipher factories depend on it.
     */
    lateinit private var keyEntry: KeyStore.PrivateKeyEntry
    private val transformation: String = "RSA/ECB/PKCS1Padding"

    /**
     * A fresh Cipher is built per call because Cipher instances carry state between init and
     * doFinal.
     */
    private fun createEncryptCipher(): Cipher {
        val cipher = Cipher.getInstance(transformation)
        cipher.init(Cipher.ENCRYPT_MODE, keyEntry.certificate.publicKey)
        return cipher
    }

    private fun createDecryptCipher(): Cipher {
        val cipher = Cipher.getInstance(transformation)
        cipher.init(Cipher.DECRYPT_MODE, keyEntry.privateKey)
        return cipher
    }

    private fun generateKeyPair(): Unit {
        val generator =
                KeyPairGenerator.getInstance("RSA", androidKeyStore.provider)
        // The certificate is valid from now until 20 years from now.
        val start = GregorianCalendar()
        val end = GregorianCalendar()
        end.add(Calendar.YEAR, 20)

        val spec: KeyPairGeneratorSpec = KeyPairGeneratorSpec.Builder(TermiusApplication.getTermiusAppContext())
                .setAlias(keyAlias)
                .setSubject(X500Principal("CN=$keyAlias"))
                .setKeySize(3072)
                .setStartDate(start.time)
                .setEndDate(end.time)
                .setSerialNumber(BigInteger.valueOf(1337)).build()

        // With the keystore's provider, generating the pair also saves it under keyAlias. The
        // returned pair is discarded, and loadKeyEntry reads it back from the store.
        generator.initialize(spec)
        generator.genKeyPair()
    }

    private fun ensureKeyPair(): Unit {
        // Skipping generation when the alias exists keeps the current pair. A new pair could not
        // decrypt values already stored.
        if (!androidKeyStore.isKeyEntry(keyAlias))
            generateKeyPair()
    }

    private fun decodeBase64(input: String): ByteArray {
        // NO_WRAP on both sides keeps the stored text on one line and makes decode match encode.
        return Base64.decode(input, Base64.NO_WRAP)
    }

    private fun encodeBase64(bytes: ByteArray): String {
        return Base64.encodeToString(bytes, Base64.NO_WRAP)
    }

    private fun loadKeyEntry(): Unit {
        keyEntry = androidKeyStore.getEntry(keyAlias, null) as KeyStore.PrivateKeyEntry
        // Building an encrypt cipher here makes init throw at once if the loaded entry's public
        // key cannot be used for encryption.
        createEncryptCipher()
    }

    override fun getRepository(): KeyValueRepository {
        return keyValueRepository
    }

    override fun put(key: String, value: ByteArray) {
        storeEncrypted(CryptoUtils.toHex(key), value)
    }

    override fun getBytes(key: String, defaultValue: ByteArray): ByteArray {
        return loadDecrypted(CryptoUtils.toHex(key), defaultValue)
    }

    override fun storeEncrypted(key: String, value: ByteArray) {
        getRepository().edit().putString(key, encodeBase64(createEncryptCipher().doFinal(value))).apply()
    }

    fun loadDecrypted(key: String, defaultValue: ByteArray): ByteArray {
        // An absent key yields the empty default, which the check below turns into defaultValue.
        val value = getRepository().getString(key, "")

        if(value == null || value.isEmpty()) {
            return defaultValue
        }
        // Any decoding or decryption failure falls back to the default value
        return try {
            createDecryptCipher().doFinal(decodeBase64(value))
        } catch (e: Throwable) {
            defaultValue
        }
    }

    override fun delete(key: String) {
        removeStored(CryptoUtils.toHex(key))
    }

    fun removeStored(key: String) {
        getRepository().edit().remove(key).apply()
    }

    override fun init() {
        // The order is required: the entry can only be loaded once the pair exists.
        ensureKeyPair()
        loadKeyEntry()
    }
}
