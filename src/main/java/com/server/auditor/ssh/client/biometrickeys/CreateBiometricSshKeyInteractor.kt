/*
 * Creates a hardware-backed SSH key under a user-given label, saves its OpenSSH public key through
 * the API adapter, reports analytics with item counts and signals the outcome through the
 * callback. Control runs createBiometricKey → generateKey → generateKeyIfNotEmpty →
 * startKeyGeneration; an empty label stops the chain with onCancelled before any key work. Key
 * generation and OpenSSH conversion run on genDispatcher, while the API call and counting run on
 * ioDispatcher. Each result of the generator maps to one callback method.
 */
package com.server.auditor.ssh.client.biometrickeys

import android.security.keystore.KeyInfo
import com.valmenex.termius.libtermius.Keygen
import com.valmenex.terminal.utils.log.ErrorLogger
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter
import com.server.auditor.ssh.client.database.adapters.SshCertificateDBAdapter
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.keymanager.HardwareKeyGenerator
import com.server.auditor.ssh.client.keymanager.HardwareKeyGenerator.GenerateResult
import com.server.auditor.ssh.client.synchronization.api.adapters.SshKeyApiAdapter
import com.server.auditor.ssh.client.utils.analytics.AnalyticsEvents
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.security.KeyFactory
import java.security.spec.InvalidKeySpecException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CreateBiometricSshKeyInteractor(
    private val generator: HardwareKeyGenerator,
    private val sshKeyApiAdapter: SshKeyApiAdapter,
    private val sshKeyDBAdapter: SshKeyDBAdapter,
    private val identityDBAdapter: IdentityDBAdapter,
    private val certificateDBAdapter: SshCertificateDBAdapter,
    private val genDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
    private val avoAnalytics: AnalyticsTracker,
    private val callback: CreateCallback
) {

    /**
     * Receives the single outcome of a create call; exceptions other than InvalidKeySpecException
     * escape startKeyGeneration, and then no callback method is called.
     */
    interface CreateCallback {
        fun onKeySaved()
        fun onGenerationFailed()
        fun onKeyRejected()
        fun onCancelled()
        fun onError()
    }

    suspend fun createBiometricKey(label: String) {
        generateKey(label)
    }

    private suspend fun generateKey(label: String) {
        generateKeyIfNotEmpty(label)
    }

    private suspend fun generateKeyIfNotEmpty(label: String) {
        // Only the exact empty string cancels, so a label of spaces still starts generation.
        if (label.isEmpty()) {
            callback.onCancelled()
        } else {
            startKeyGeneration(label)
        }
    }

    // Counts the non-deleted biometric keys, regular SSH keys, identities and certificates.
    private suspend fun countItems(): Quadruple {
        val identities = identityDBAdapter.itemsCountWhichNotDeleted
        val certificates = certificateDBAdapter.itemsCountWhichNotDeleted
        var biometricKeysCount = 0
        var sshKeysCount = 0
        val sshKeys = sshKeyDBAdapter.itemListWhichNotDeleted
        // A key counts as biometric exactly when biometricAlias is set; for example, three keys
        // with one alias give biometricKeysCount 1 and sshKeysCount 2.
        for (sshKey in sshKeys) {
            if (sshKey.biometricAlias != null) {
                biometricKeysCount++
            } else {
                sshKeysCount++
            }
        }
        return Quadruple(biometricKeysCount, sshKeysCount, identities, certificates)
    }

    private suspend fun startKeyGeneration(label: String) {
        // The generator call and the later Keygen conversion run on genDispatcher, so the caller's
        // thread does not do this work.
        val result = withContext(genDispatcher) {
            generator.getOrCreateKey()
        }
        // Success saves the key; AliasExists maps to onKeyRejected, Failure to onError and
        // Unsupported to onGenerationFailed.
        when (result) {
            is GenerateResult.Success -> {
                val algorithm = result.keyPair.private.algorithm
                // The alias stays null when the key spec cannot be read from the key store.
                var alias: String? = null
                try {
                    // The alias read from the key store's KeyInfo is stored in the model, which
                    // ties the saved row to its key store entry.
                    alias = KeyFactory.getInstance(algorithm, TermiusApplication.ANDROID_KEY_STORE)
                            .getKeySpec(result.keyPair.private, KeyInfo::class.java)
                            .keystoreAlias
                } catch (e: InvalidKeySpecException) {
                    ErrorLogger.instance.logException(e)
                }

                val openSshKey = withContext(genDispatcher) {
                    // Only the public key's encoded form is converted to OpenSSH text; the private
                    // key is never encoded here.
                    Keygen.generateSshKeyFromDERPublicKey(result.keyPair.public.encoded)
                }
                // Locale.ENGLISH keeps the digits of the timestamp in ASCII whatever the device
                // locale; the time is the default time zone's wall clock.
                val sshKeyDBModel = SshKeyDBModel(label, null, null, openSshKey, "EC", alias, SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(Date()))
                // countItems runs after postItem returns, inside the same ioDispatcher block, and
                // its result is carried out for analytics.
                val counts = withContext(ioDispatcher) {
                    sshKeyApiAdapter.postItem(sshKeyDBModel)
                    countItems()
                }
                // Analytics is recorded before the callback, with the storage type, import source
                // and item type fixed for every generated biometric key.
                avoAnalytics.trackKeyCreated(counts.biometricKeys, counts.sshKeys, counts.identities, counts.certificates, AnalyticsEvents.StorageType.SEPKEY, AnalyticsEvents.ImportSource.GENERATED, AnalyticsEvents.ItemType.BIOMETRIC_KEY)
                callback.onKeySaved()
            }
            is GenerateResult.AliasExists -> callback.onKeyRejected()
            is GenerateResult.Failure -> callback.onError()
            is GenerateResult.Unsupported -> callback.onGenerationFailed()
        }
    }

    /**
     * Field order matches the order in which countItems passes its four counts.
     */
    data class Quadruple(
        val biometricKeys: Int,
        val sshKeys: Int,
        val identities: Int,
        val certificates: Int
    )

    companion object
}
