/*
 * Sets up a signed-in account's personal and team encryption keys and then encrypts and decrypts
 * data with them. generateEncryption and reGenerateEncryption run on one background thread. Each
 * derives cipher and HMAC keys from the password and builds a password crypto system. It then
 * decrypts the server's personal key set, or creates and uploads a new one. generateEncryption
 * also gets the team key by parsing it, creating it or pulling a member copy. syncEncryptionKeys
 * repeats the team step later from stored state. The encrypt and decrypt methods build a crypto
 * system from stored keys on each call and dispose it. The private steps share a status string
 * that failure callbacks report.
 */
package com.server.auditor.ssh.client.security

import android.util.Base64
import timber.log.Timber
import com.valmenex.termius.libtermius.crypto.Crypto
import com.valmenex.termius.libtermius.crypto.CryptoSystem
import com.valmenex.termius.libtermius.crypto.KeyPair
import com.valmenex.termius.libtermius.crypto.Utils
import com.valmenex.terminal.utils.log.ErrorLogger
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.TermiusKeyStorage
import com.server.auditor.ssh.client.security.listeners.KeyStoredListener
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey
import com.server.auditor.ssh.client.synchronization.retrofit.EncryptedEncryptionKey
import com.server.auditor.ssh.client.synchronization.retrofit.EncryptedPersonalKeySet
import com.server.auditor.ssh.client.synchronization.retrofit.NewEncryptedEncryptionKey
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import java.util.concurrent.Executors
import javax.crypto.SecretKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every collaborator can be replaced through the constructor. The defaults use the settings
 * singleton as key storage, a new sync client for server calls, and a generator that delegates to
 * Utils.
 */
class EncryptionHelper(
    private val termiusKeyStorage: TermiusKeyStorage = AppSettings.getInstance(),
    private val encryptionApiHelper: KeySyncClient = KeySyncClient(),
    private val encryptionKeyGen: EncryptionKeyGen = object : EncryptionKeyGen {
        override fun generateKeyPair() = Utils.generateKeyPair()
        override fun generateEncryptionKey() = Utils.generateEncryptionKey()
    },
) {

    // These wrap Android Base64 in DEFAULT mode, which line-wraps encoded output; decode accepts
    // that wrapped form. Every key sent to or read from the server goes through these two
    // functions.
    companion object Base64Codec {
        fun decode(message: String): ByteArray =
            Base64.decode(message, Base64.DEFAULT)

        fun encode(buffer: ByteArray): String =
            Base64.encodeToString(buffer, Base64.DEFAULT)
    }

    // onError receives text of the form "Error at the step <status>", naming the step stored in
    // status when work stopped.
    interface ErrorCallback {
        fun onError(message: String)
    }

    // This is written only by encryptWithTeamKeys and decryptWithTeamKeys. Zero means the last
    // team operation succeeded, so a caller can read it after getting null to learn the library
    // error code.
    var lastError: Int = 0
        private set

    // Single background thread on which all key generation work runs.
    private val dispatcher = Executors.newFixedThreadPool(1).asCoroutineDispatcher()
    // The scope combines the single-thread dispatcher with this job, so every coroutine launched
    // by generateEncryption and reGenerateEncryption runs its blocking network and crypto calls on
    // that one thread.
    private val job = Job()
    private val scope = CoroutineScope(dispatcher + job)

    // Crypto.Init must succeed before any Crypto.Systems factory is used, so construction fails
    // fast instead of failing later during key setup.
    init {
        if (!Crypto.Init())
            throw IllegalStateException("Unable to init crypto system.")
    }

    // Each step overwrites this label before it starts, and some failures overwrite it with an
    // error code. The failure callbacks read it last, so it names the step where work stopped.
    private var status = "General initialization."

    // Encrypts the personal encryption key with the new pair's own crypto system and the private
    // key with the caller's password system. It uploads both with the public key, all as Base64.
    // On status 400 it instead requests the server's key set and returns whether
    // decryptPersonalKeys accepts it. Every other outcome returns false.
    private fun createPersonalKeySet(system: CryptoSystem, key: ByteArray, pair: KeyPair): Boolean {
        // Encrypt key
        status = "Encrypt personal encryption key."
        val personalCryptoSystem = Crypto.Systems.FromKeyPair(pair)
        val encryptedPersonalKey = personalCryptoSystem.encrypt(key)
        // lastErrorAndDispose reads the error and releases this short-lived system in one call, so
        // it is not touched afterwards.
        val personalKeyError = personalCryptoSystem.lastErrorAndDispose
        if (personalKeyError != 0 || encryptedPersonalKey == null) {
            status = "Personal key encrypt error $personalKeyError"
            Timber.e(status)
            return false
        }

        // Encrypt private key
        status = "Encrypt personal private key."
        val privateKeyEncrypted = system.encrypt(pair.privateKey)
        // The password system belongs to the caller, so only lastError is read here; it must stay
        // usable for later steps.
        val privateKeyError = system.lastError
        if (privateKeyError != 0 || privateKeyEncrypted == null) {
            status = "Private key encrypt error $privateKeyError"
            Timber.e(status)
            return false
        }

        // Post key set
        status = "Post personal key set."
        val apiKeySet = EncryptedPersonalKeySet(
            encryptedPrivateKey = encode(privateKeyEncrypted),
            publicKey = encode(pair.publicKey),
            encryptedPersonalKey = encode(encryptedPersonalKey)
        )
        val result = encryptionApiHelper.uploadPersonalKeySet(apiKeySet)
        when (result) {
            is ApiSuccess -> {
                // Storage is written only after the upload succeeds, so a rejected or failed
                // upload leaves the stored personal keys unchanged.
                termiusKeyStorage.encryptedPersonalKey = encryptedPersonalKey
                termiusKeyStorage.personalPrivateKey = pair.privateKey
                termiusKeyStorage.personalPublicKey = pair.publicKey
                return true
            }
            is ApiError -> {
                // Error codes other than 400 fall through to the final return false.
                if (result.statusCode == 400) {
                    return when (val response = encryptionApiHelper.requestPersonalKeySet()) {
                        is ApiSuccess -> response.data?.let { decryptPersonalKeys(system, it) } ?: false
                        else -> false
                    }
                }
            }
        }

        return false
    }

    // Decodes a hex string given as bytes into raw bytes.
    private fun parseHexBytes(bytes: ByteArray): ByteArray {
        // Expects an even number of ASCII hex digits. Example: the bytes of "0aff" give a 2-byte
        // result, where '0','a' gives (0 shl 4) + 10 = 0x0A and 'f','f' gives 0xFF. An odd length
        // makes bytes[i + 1] run past the end.
        val result = ByteArray(bytes.size / 2)
        var i = 0
        while (i < bytes.size) {
            result[i / 2] = ((Character.digit(bytes[i].toInt().toChar(), 16) shl 4) +
                    Character.digit(bytes[i + 1].toInt().toChar(), 16)).toByte()
            i += 2
        }
        return result
    }

    // Derives two separate keys from the same password with different salts. The pair is returned
    // as (cipher, HMAC), and callers destructure it in that order.
    private fun deriveKeys(apiKey: ApiKey, password: ByteArray): Pair<SecretKey, SecretKey> {
        val keyDerivation = KeyDerivation()
        val encKey = keyDerivation.deriveCipherKey(password, apiKey.base64Salt)
        val hMacKey = keyDerivation.deriveHmacKey(password, apiKey.base64HMacSalt)
        return Pair(encKey, hMacKey)
    }

    // Always generates a new pair and key. The result can still end up as the server's existing
    // set if the upload answers 400.
    private fun createPersonalKeys(system: CryptoSystem): Boolean {
        val pair = encryptionKeyGen.generateKeyPair()
        val key = encryptionKeyGen.generateEncryptionKey()
        return createPersonalKeySet(system, key, pair)
    }

    // Creates a team key, encrypts it with the stored personal pair and uploads it for teamId.
    // After a successful upload it stores only the encrypted form and records the personal public
    // key as the team public key. On any upload error it fetches the server's team key and parses
    // that instead. It returns false when either personal key is missing.
    private fun initTeamKey(teamId: Int): Boolean {
        status = "Init new team encryption key."
        val teamKey = encryptionKeyGen.generateEncryptionKey()
        val publicKey = termiusKeyStorage.personalPublicKey
        val privateKey = termiusKeyStorage.personalPrivateKey

        if (publicKey != null && privateKey != null) {
            val cryptoSystem = Crypto.Systems.FromKeyPair(KeyPair(publicKey, privateKey))
            val encryptedTeamKey = cryptoSystem.encrypt(teamKey)
            val encryptError = cryptoSystem.lastErrorAndDispose
            if (encryptError == 0 && encryptedTeamKey != null) {
                val encodedTeamKey = encode(encryptedTeamKey)
                status = "Posting new team encryption key."
                val result = encryptionApiHelper.uploadTeamEncryptionKey(
                    NewEncryptedEncryptionKey(teamId, encodedTeamKey)
                )
                when (result) {
                    is ApiError -> {
                        // Every ApiError from the upload leads here, not only a particular status
                        // code.
                        val res = encryptionApiHelper.requestEncryptedEncryptionKey()
                        when (res) {
                            is ApiSuccess -> {
                                return res.data?.let { parseTeamKey(it) } ?: false
                            }
                            is ApiError -> {}
                        }
                    }
                    is ApiSuccess -> {
                        AnalyticsTracker.getInstance().trackTeamKeyCreated()
                        termiusKeyStorage.encryptedTeamKey = encryptedTeamKey
                        termiusKeyStorage.teamPublicKey = publicKey
                        return true
                    }
                }
            } else {
                status = "Team key encrypt error $encryptError."
            }
        }

        return false
    }

    // Restores a personal key set from the server. It decrypts the private key with the password
    // system, then uses the rebuilt pair to decrypt the personal key as a check. Storage is
    // updated only after both decryptions succeed.
    private fun decryptPersonalKeys(system: CryptoSystem, keySet: EncryptedPersonalKeySet): Boolean {
        status = "Decrypting personal private key."
        val encryptedPrivateKey = decode(keySet.encryptedPrivateKey)
        val version = Utils.getVersionFromCiphertext(encryptedPrivateKey)
        // The version is checked before any decryption is tried, so ciphertext of another version
        // is rejected without touching the crypto system.
        if (version != 4) {
            status = "Personal private key version != 4."
            Timber.e(status)
            return false
        }

        val privateKey = system.decrypt(encryptedPrivateKey)
        // The password system is owned by the caller and is not disposed here, because the caller
        // keeps using it for later steps.
        if (system.lastError != 0) {
            status = "Private key decrypt error ${system.lastError}"
            return false
        }

        status = "Decrypting personal encryption key."
        val pair = KeyPair(
            decode(keySet.publicKey),
            privateKey
        )
        val cryptoSystem = Crypto.Systems.FromKeyPair(pair)
        val encryptedPersonalKey = decode(keySet.encryptedPersonalKey)
        val key = cryptoSystem.decrypt(encryptedPersonalKey)
        val decryptError = cryptoSystem.lastErrorAndDispose
        // The decrypted key is only checked, not stored. Storage receives its encrypted form
        // together with the pair.
        if (decryptError != 0 || key == null) {
            status = "Encryption key decrypt error $decryptError"
            return false
        }

        // Update param for App
        termiusKeyStorage.encryptedPersonalKey = encryptedPersonalKey
        termiusKeyStorage.personalPublicKey = pair.publicKey
        termiusKeyStorage.personalPrivateKey = pair.privateKey
        return true
    }

    // Decrypts the server's team key with the stored personal pair only to prove it opens. On
    // success it stores the still-encrypted bytes and the personal public key as the team public
    // key.
    private fun parseTeamKey(key: EncryptedEncryptionKey): Boolean {
        status = "Parse existing team encryption key."
        val publicKey = termiusKeyStorage.personalPublicKey
        val privateKey = termiusKeyStorage.personalPrivateKey
        if (publicKey != null && privateKey != null) {
            val decodedKey = decode(key.encryptedKey)
            val cryptoSystem = Crypto.Systems.FromKeyPair(KeyPair(publicKey, privateKey))
            val decrypted = cryptoSystem.decrypt(decodedKey)
            // Both branches release the system: dispose() on success, and lastErrorAndDispose
            // while building the error status on failure.
            if (cryptoSystem.lastError == 0 && decrypted != null) {
                cryptoSystem.dispose()
                termiusKeyStorage.encryptedTeamKey = decodedKey
                termiusKeyStorage.teamPublicKey = publicKey
                return true
            } else {
                status = "Team key decrypt error ${cryptoSystem.lastErrorAndDispose}"
            }
        }

        return false
    }

    // Gets the team key as a member. The server copy was encrypted with another member's public
    // key (encryptedWith), so ForMember combines that key, the stored personal private key and the
    // ciphertext. Success depends only on lastError. Null data, an empty key or a version other
    // than 4 returns false without changing status.
    private fun pullTeamMemberKey(): Boolean {
        status = "Pulling team member encryption key."
        val result = encryptionApiHelper.requestEncryptedEncryptionKey()
        if (result is ApiSuccess) {
            // takeIf turns an empty encryptedKey into null, so it is skipped the same way as
            // missing data.
            result.data?.takeIf { it.encryptedKey.isNotEmpty() }?.let {
                val personalPrivateKey = termiusKeyStorage.personalPrivateKey
                val encryptedTeamKey = decode(it.encryptedKey)
                val keyVersion = Utils.getVersionFromCiphertext(encryptedTeamKey)
                if (keyVersion == 4) {
                    val encryptedWithBytes = decode(it.encryptedWith.publicKey)
                    val system = Crypto.Systems.ForMember(
                        encryptedWithBytes,
                        personalPrivateKey,
                        encryptedTeamKey
                    )
                    val error = system.lastErrorAndDispose
                    if (error == 0) {
                        AnalyticsTracker.getInstance().trackTeamMemberKey()
                        termiusKeyStorage.encryptedTeamKey = encryptedTeamKey
                        termiusKeyStorage.teamPublicKey = encryptedWithBytes
                        return true
                    } else {
                        status = "Team member decryption error $error"
                    }
                }
            }
        } else if (result is ApiError) {
            // Only 404 gets its own status. Other error codes return false with the previous
            // status left in place.
            if (result.statusCode == 404) {
                status = "Team member key is not exist."
            }
        }
        return false
    }

    // Checks only the first two bytes. Example: [0x04, 0x01, 0x00] passes, while [0x04, 0x01]
    // fails because the size must be greater than 2.
    fun hasValidHeader(message: ByteArray): Boolean {
        return message.size > 2 && message[0] == 0x04.toByte() && message[1] == 0x01.toByte()
    }

    // Builds a crypto system from the stored personal pair and personal encryption key. If any of
    // the three is missing, or the system reports an init error, it returns null. Errors after
    // encrypt are only logged.
    fun encryptWithPersonalKeys(message: ByteArray): ByteArray? {
        val publicKey = termiusKeyStorage.personalPublicKey
        val privateKey = termiusKeyStorage.personalPrivateKey
        val encryptionKey = termiusKeyStorage.personalEncryptionKey

        if (publicKey != null && privateKey != null && encryptionKey != null) {
            val cryptoSystem = Crypto.Systems.ForMember(
                KeyPair(publicKey, privateKey), encryptionKey
            )
            if (cryptoSystem.lastError != 0) {
                Timber.e("Encryption: Personal crypto system init error ${cryptoSystem.lastError}")
                cryptoSystem.dispose()
                return null
            }

            val encryptedText = cryptoSystem.encrypt(message)

            val encryptError = cryptoSystem.lastErrorAndDispose
            if (encryptError != 0) {
                Timber.e("Encryption: Personal crypto system encrypt error $encryptError")
            }
            return encryptedText
        } else {
            // Each missing key is logged on its own, so one call can write up to three lines.
            if (publicKey == null) {
                Timber.e("Encryption: Personal public key is empty")
            }
            if (privateKey == null) {
                Timber.e("Encryption: Personal private key is empty")
            }
            if (encryptionKey == null) {
                Timber.e("Encryption: Personal encryption key is empty")
            }
        }

        return null
    }

    // Mirrors encryptWithPersonalKeys with decrypt: it returns null when a key is missing or the
    // system fails to start, and logs errors after decrypt.
    fun decryptWithPersonalKeys(cipher: ByteArray): ByteArray? {
        val publicKey = termiusKeyStorage.personalPublicKey
        val privateKey = termiusKeyStorage.personalPrivateKey
        val encryptionKey = termiusKeyStorage.personalEncryptionKey

        if (publicKey != null && privateKey != null && encryptionKey != null) {
            val cryptoSystem = Crypto.Systems.ForMember(
                KeyPair(publicKey, privateKey), encryptionKey
            )
            if (cryptoSystem.lastError != 0) {
                Timber.e("Decryption: Personal crypto system init error ${cryptoSystem.lastError}")
                cryptoSystem.dispose()
                return null
            }

            val decryptedText = cryptoSystem.decrypt(cipher)

            val decryptError = cryptoSystem.lastErrorAndDispose
            if (decryptError != 0) {
                Timber.e("Decryption: Personal crypto system decrypt error $decryptError")
            }
            return decryptedText
        } else {
            if (publicKey == null) {
                Timber.e("Decryption: Personal public key is empty")
            }
            if (privateKey == null) {
                Timber.e("Decryption: Personal private key is empty")
            }
            if (encryptionKey == null) {
                Timber.e("Decryption: Personal encryption key is empty")
            }
        }

        return null
    }

    // Builds a member system from the stored team public key, personal private key and team
    // encryption key. The error is kept in lastError, and the result is non-null only when that
    // error is 0.
    fun encryptWithTeamKeys(message: ByteArray): ByteArray? {
        val team = Crypto.Systems.ForMember(
            KeyPair(
                termiusKeyStorage.teamPublicKey,
                termiusKeyStorage.personalPrivateKey
            ), termiusKeyStorage.teamEncryptionKey
        )
        val encrypted = team.encrypt(message)
        lastError = team.lastErrorAndDispose
        return if (lastError == 0 && encrypted != null) encrypted else null
    }

    // Same construction as encryptWithTeamKeys. A nonzero lastError or a null plaintext yields
    // null.
    fun decryptWithTeamKeys(cipher: ByteArray): ByteArray? {
        val teamKeys = Crypto.Systems.ForMember(KeyPair(
            termiusKeyStorage.teamPublicKey,
            termiusKeyStorage.personalPrivateKey
        ), termiusKeyStorage.teamEncryptionKey)
        val decrypted = teamKeys.decrypt(cipher)
        lastError = teamKeys.lastErrorAndDispose
        return if (lastError == 0 && decrypted != null) decrypted else null
    }

    // Runs synchronously on the caller's thread and does nothing without a stored API key. It
    // needs the stored key pair and teamId. A team account with no team key fetches it: a
    // non-empty key is parsed, 404 creates one, and other codes are logged. Without a pair or
    // teamId, an account with personal keys is only flagged for refresh.
    fun syncEncryptionKeys() {
        try {
            val apiKey = termiusKeyStorage.apiKey
            if (apiKey != null) {
                encryptionApiHelper.apiKey = apiKey
                val isInNewEncryptionSystem = termiusKeyStorage.hasPersonalKeys
                val isInTeam = termiusKeyStorage.isInTeam
                val teamId = termiusKeyStorage.teamId
                val personalPublicKey = termiusKeyStorage.publicKey
                val personalPrivateKey = termiusKeyStorage.privateKey
                if (personalPrivateKey != null && personalPublicKey != null && teamId != null) {
                    if (isInTeam) {
                        if (termiusKeyStorage.teamKey == null) {
                            val response = encryptionApiHelper.requestEncryptedEncryptionKey()
                            if (response is ApiSuccess
                                && response.data != null
                                && response.data.encryptedKey.isNotEmpty()
                            ) {
                                if (!parseTeamKey(response.data)) {
                                    // This exception is caught by the generic handler below, so it
                                    // is logged rather than thrown to the caller.
                                    throw IllegalStateException("Couldn't decrypt the team encryption key.")
                                }
                            } else if (response is ApiError && response.statusCode == 404) {
                                initTeamKey(teamId)
                            } else {
                                Timber.e("Response code on get team encryption key: ${response.statusCode}")
                            }
                        }
                    } else if (isInNewEncryptionSystem) {
                        // This is true when teamKey is null (null != false) or empty, and false
                        // only for a non-empty key. Example: an empty array triggers a pull.
                        if (termiusKeyStorage.teamKey?.isEmpty() != false) {
                            pullTeamMemberKey()
                        }
                    }
                } else if (isInNewEncryptionSystem) {
                    termiusKeyStorage.setNeedsRefresh(true)
                }
            }
        } catch (e: KeySyncException) {
            termiusKeyStorage.setNeedsRefresh(true)
        } catch (e: Exception) {
            ErrorLogger.instance.logException(e)
        }
    }

    // Returns at once and runs the work on the background thread. Both callbacks are called on the
    // main thread. The caller's encodedPassword array is zero-filled during the run.
    fun generateEncryption(
        apiKey: ApiKey,
        encodedPassword: ByteArray,
        teamId: Int,
        callback: KeyStoredListener,
        failCallback: ErrorCallback
    ) {
        encryptionApiHelper.apiKey = apiKey
        scope.launch {
            // The two decoded salts are joined in order, cipher salt then HMAC salt. Example: 16
            // and 16 bytes give 32 bytes for FromPassword.
            val decodedSalt = decode(apiKey.base64Salt) + decode(apiKey.base64HMacSalt)
            status = "Init legacy encryption"
            var system: CryptoSystem? = null
            try {
                // Keys must be derived before encodedPassword is zero-filled below, or derivation
                // would read zeros.
                val (encryptionKey, hMacKey) = deriveKeys(apiKey, encodedPassword)

                status = "Init pw hash"
                // encodedPassword holds hex text. The parsed raw bytes go to FromPassword, and
                // both arrays are zeroed straight after use.
                val passwordBytes = parseHexBytes(encodedPassword)
                encodedPassword.fill(0)
                system = Crypto.Systems.FromPassword(passwordBytes, decodedSalt)
                passwordBytes.fill(0)
                if (system.lastError != 0) {
                    status = "Pw hash error ${system.lastError}"
                    throw RuntimeException("Create master password CryptoSystem.")
                }
                // Needs all three strings to be non-empty. A null or partial set creates new keys
                // instead. Either way, hasPersonalKeySet ends up as whether that step succeeded.
                val hasPersonalKeySet = if (apiKey.personalKeySet?.let {
                    it.encryptedPrivateKey.isNotEmpty()
                            && it.publicKey.isNotEmpty()
                            && it.encryptedPersonalKey.isNotEmpty()
                } == true
                ) {
                    status = "Parse existing key pair"
                    apiKey.personalKeySet?.let {
                        decryptPersonalKeys(system, it)
                    } ?: false
                } else {
                    status = "Init new key pair"
                    AnalyticsTracker.getInstance().trackNewKeyPair()
                    createPersonalKeys(system)
                }

                status = "Checking is in team"
                var teamKeyParsed = false
                // This result is not wrapped as success or error, so any failure here goes to the
                // catch block below.
                val response = encryptionApiHelper.requestBulkAccount()
                val isInTeam = response.team != null

                status = "Requesting team info"
                val isTeamOwner = response.team?.isOwner == true

                // Team steps run only when personal keys are ready. An owner parses the server
                // key, or creates one on 404; other codes or an empty key give false. A member in
                // a team pulls the key but ignores the result. A user with no team counts as
                // parsed.
                if (hasPersonalKeySet) {
                    if (isTeamOwner) {
                        status = "Requesting team encryption key"
                        teamKeyParsed = when (val result = encryptionApiHelper.requestEncryptedEncryptionKey()) {
                            is ApiSuccess -> {
                                if (result.data != null && result.data.encryptedKey.isNotEmpty()) {
                                    parseTeamKey(result.data)
                                } else {
                                    status = "Team encryption key response code ${result.statusCode}"
                                    false
                                }
                            }
                            is ApiError -> {
                                if (result.statusCode == 404) {
                                    initTeamKey(teamId)
                                } else {
                                    status = "Team encryption key response code ${result.statusCode}"
                                    false
                                }
                            }
                        }
                    } else {
                        // Pull team encryption key for team member.
                        if (isInTeam) {
                            pullTeamMemberKey()
                        } else {
                            teamKeyParsed = true
                        }
                    }
                }


                // The password system is released before the callback is chosen, so neither branch
                // touches it again.
                system.dispose()
                // Example outcomes: an owner whose team key was parsed succeeds, and an owner
                // without it fails. A member whose pull failed still succeeds. Any run without
                // personal keys fails. The derived keys are stored only on success.
                if (hasPersonalKeySet && (!isTeamOwner || teamKeyParsed)) {
                    termiusKeyStorage.encryptionKey = encryptionKey
                    termiusKeyStorage.hmacKey = hMacKey
                    withContext(Dispatchers.Main) {
                        callback.onKeyStored()
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        failCallback.onError("Error at the step $status.")
                    }
                }
            } catch (e: Throwable) {
                Timber.e(e)
                ErrorLogger.instance.logException(e)
                system?.dispose()
                withContext(Dispatchers.Main) {
                    failCallback.onError("Error at the step $status.")
                }
            }
        }
    }

    // Like generateEncryption but without team steps. It reuses the server key set when it
    // decrypts, or else creates one. It re-encrypts the private key with the password system and
    // stores it as Base64. The password is passed to FromPassword through toPasswordBytes and is
    // not zeroed. Callbacks run on the background thread.
    fun reGenerateEncryption(
        apiKey: ApiKey,
        encodedPassword: ByteArray,
        callback: KeyStoredListener,
        failCallback: ErrorCallback
    ) {
        encryptionApiHelper.apiKey = apiKey
        scope.launch {
            val decodedSalt = decode(apiKey.base64Salt) + decode(apiKey.base64HMacSalt)
            status = "Init legacy encryption"
            var system: CryptoSystem? = null
            try {
                val (encryptionKey, hMacKey) = deriveKeys(apiKey, encodedPassword)

                status = "Init pw hash"
                system = Crypto.Systems.FromPassword(
                    encodedPassword.toString(Charsets.UTF_8).toPasswordBytes(),
                    decodedSalt
                )
                if (system.lastError != 0) {
                    status = "Pw hash error ${system.lastError}"
                    throw RuntimeException("Create master password CryptoSystem.")
                }

                // These starting values are kept if neither decryption nor creation succeeds
                // below.
                var publicPersonalKey = termiusKeyStorage.publicKey
                var privatePersonalKey = termiusKeyStorage.privateKey

                var shouldCreateKeys = true
                apiKey.personalKeySet?.also {
                    shouldCreateKeys = !decryptPersonalKeys(system, it)
                    if (!shouldCreateKeys) {
                        publicPersonalKey = termiusKeyStorage.publicKey
                        privatePersonalKey = termiusKeyStorage.privateKey
                    }
                }

                status = "Init new key pair"
                // createPersonalKeys runs only when there was no server key set or it failed to
                // decrypt. If creation fails, the values read earlier remain.
                if (shouldCreateKeys && createPersonalKeys(system)) {
                    publicPersonalKey = termiusKeyStorage.publicKey
                    privatePersonalKey = termiusKeyStorage.privateKey
                }

                status = "Encrypt private key"
                // When either key is missing, the re-encryption is skipped, but the derived keys
                // are still stored and success is still reported.
                if (publicPersonalKey != null && privatePersonalKey != null) {
                    val keyPair = KeyPair(
                        publicPersonalKey,
                        privatePersonalKey
                    )
                    val encryptPrivateKey = system.encrypt(keyPair.privateKey)
                    val encodedPrivateKey = encode(encryptPrivateKey)
                    termiusKeyStorage.setEncryptedPrivateKey(encodedPrivateKey)
                }
                system.dispose()

                termiusKeyStorage.encryptionKey = encryptionKey
                termiusKeyStorage.hmacKey = hMacKey
                callback.onKeyStored()
            } catch (e: Throwable) {
                Timber.e(e)
                ErrorLogger.instance.logException(e)
                system?.dispose()
                failCallback.onError("Error at the step $status")
            }
        }
    }

    // Exposes the same storage instance this helper reads and writes, so callers see the keys it
    // stored.
    fun getTermiusKeyStorage(): TermiusKeyStorage = termiusKeyStorage

}
