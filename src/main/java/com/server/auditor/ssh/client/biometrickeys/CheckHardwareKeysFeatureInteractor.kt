/*
 * Decides whether this device can keep signing keys in secure hardware and stores the answer as a
 * boolean in the key-value repository. The blocking entry point runs the suspend check, which on
 * the IO dispatcher returns early if the flag is already stored. Otherwise it combines a
 * strong-biometric hardware check with a probe that generates a throwaway EC key in the Android
 * keystore. The probe first asks for StrongBox backing and falls back to a plain hardware request
 * when StrongBox is missing, then reads the key's security level and deletes the key.
 */
package com.server.auditor.ssh.client.biometrickeys

import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyInfo
import android.security.keystore.KeyProperties
import android.security.keystore.StrongBoxUnavailableException
import androidx.biometric.BiometricManager
import androidx.core.content.edit
import com.server.auditor.ssh.client.app.KeyValueRepository
import com.server.auditor.ssh.client.app.TermiusApplication
import com.valmenex.terminal.utils.log.ErrorLogger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import java.security.InvalidAlgorithmParameterException
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.ProviderException
import java.security.spec.InvalidKeySpecException
import java.util.UUID

class CheckHardwareKeysFeatureInteractor(
    private val biometricManager: BiometricManager,
    private val keyStore: KeyStore?,
    private val keyValueRepository: KeyValueRepository,
    private val ioDispatcher: CoroutineDispatcher,
    private val logger: ErrorLogger
) {

    private suspend fun checkHardwareKeyStorageAvailability() {
        withContext(ioDispatcher) {
            // The stored flag acts as a cache: once written, later calls never probe again, even
            // if the stored answer was false.
            if (keyValueRepository.contains(IS_HARDWARE_KEY_STORAGE_AVAILABLE_KEY)) return@withContext
            keyValueRepository.edit {
                val isHardwareKeyStorageAvailable =
                    checkStrongBiometricAvailable() && probeHardwareKeyStorage(true)
                putBoolean(IS_HARDWARE_KEY_STORAGE_AVAILABLE_KEY, isHardwareKeyStorageAvailable)
            }
        }
    }

    /**
     * Only BIOMETRIC_ERROR_NO_HARDWARE counts as unavailable; results such as no biometrics
     * enrolled still return true here.
     */
    private fun checkStrongBiometricAvailable() =
        biometricManager.canAuthenticate(
            BiometricManager.Authenticators.BIOMETRIC_STRONG
        ) != BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE

    private fun probeHardwareKeyStorage(strongBox: Boolean): Boolean {
        // StrongBox options need API 28, and with a null keystore the test key could not be
        // deleted, so both cases report false.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && keyStore != null) {
            try {
                val kpgen = KeyPairGenerator.getInstance(
                    KeyProperties.KEY_ALGORITHM_EC,
                    TermiusApplication.keyStoreProvider // provider
                )
                // A random alias keeps the probe from overwriting an existing keystore entry.
                val alias = "test_hw_alias_${UUID.randomUUID()}"
                val builder = KeyGenParameterSpec
                    .Builder(
                        alias,
                        KeyProperties.PURPOSE_SIGN
                    )
                builder.apply {
                    this.setIsStrongBoxBacked(strongBox)
                    this.setDigests(KeyProperties.DIGEST_SHA256)
                    this.setKeySize(256)
                }
                kpgen.initialize(builder.build())
                val keyPair = kpgen.generateKeyPair()
                val factory = KeyFactory.getInstance(
                    keyPair.private.algorithm,
                    TermiusApplication.keyStoreProvider
                ) // provider
                val key = keyPair.private
                val keyInfo =
                    factory.getKeySpec(key, KeyInfo::class.java)
                val isHw: Boolean =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        // TEE and StrongBox levels both pass, since StrongBox ranks above trusted
                        // environment; software or unknown levels fail.
                        keyInfo.securityLevel >= KeyProperties.SECURITY_LEVEL_TRUSTED_ENVIRONMENT
                    } else {
                        @Suppress("DEPRECATION")
                        keyInfo.isInsideSecureHardware
                    }
                // Removes the probe key; if this throws KeyStoreException, the catch below turns
                // the result into false.
                keyStore.deleteEntry(keyInfo.keystoreAlias)
                isHw
            } catch (error: StrongBoxUnavailableException) {
                // Retries once without StrongBox, so a device with only a TEE can still report
                // true.
                probeHardwareKeyStorage(false)
            } catch (error: NoSuchAlgorithmException) {
                logger.logException(error)
                false
            } catch (error: NoSuchProviderException) {
                logger.logException(error)
                false
            } catch (error: InvalidAlgorithmParameterException) {
                logger.logException(error)
                false
            } catch (error: InvalidKeySpecException) {
                logger.logException(error)
                false
            } catch (error: ProviderException) {
                logger.logException(error)
                false
            } catch (error: KeyStoreException) {
                logger.logException(error)
                false
            }
        } else {
            false
        }
    }

    fun checkHardwareKeyStorageAvailabilityBlocking() {
        runBlocking {
            checkHardwareKeyStorageAvailability()
        }
    }

    companion object {
        const val IS_HARDWARE_KEY_STORAGE_AVAILABLE_KEY = "is_hardware_key_storage_available"
    }
}
