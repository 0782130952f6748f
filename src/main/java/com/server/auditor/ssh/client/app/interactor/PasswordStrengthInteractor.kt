/*
 * Rates a password given as bytes with the zxcvbn estimator and checks it against the Have I Been
 * Pwned range service. Every outcome is reported through PasswordStrengthCallback rather than
 * returned. measurePasswordStrength runs the estimate off the caller's thread, stores the
 * resulting Strength, and signals breach checking as available only when the score reaches
 * MATCH_REQUIRED_SCORE. checkHaveIBeenPwned hashes the bytes with SHA-1 and sends only a
 * five-character prefix; on a match it forces the stored score to zero. The stored Strength is the
 * only state the two calls share, so a breach lowers a score only if a measurement ran first.
 */
package com.server.auditor.ssh.client.app.interactor

import com.valmenex.terminal.utils.ToastUtils
import com.nulabinc.zxcvbn.Strength
import com.nulabinc.zxcvbn.Zxcvbn
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.data.repositories.AuthRepository
import com.server.auditor.ssh.client.security.CryptoUtils
import com.server.auditor.ssh.client.synchronization.HaveIBeenPwnedRestInterface
import com.server.auditor.ssh.client.synchronization.retrofit.RetrofitHelper
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import com.server.auditor.ssh.client.utils.analytics.AnalyticsEvents
import java.nio.CharBuffer
import java.security.MessageDigest
import java.util.Arrays
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * The callback gets every result, networkDispatcher runs the blocking breach request, and the
 * repository's SSO state chooses between passphrase and password wording.
 */
class PasswordStrengthInteractor(
    private val callback: PasswordStrengthCallback,
    private val networkDispatcher: CoroutineDispatcher,
    private val isSSOConnectedRepository: AuthRepository
) {

    /**
     * Holds the Strength from the latest measurement that did not throw. A breach sets its score
     * to 0 in place, and it keeps that score until the next successful measurement replaces it.
     */
    private var mSzStrength: Strength? = null

    /**
     * Picks the passphrase wording when the repository reports an SSO connection and the password
     * wording otherwise. The string is resolved at call time, so it follows the current connection
     * state.
     */
    private fun getBreachedMessage(): String {
        val res = TermiusApplication.getTermiusAppContext()
        val messageResId = if (isSSOConnectedRepository.isSSOConnected()) {
            R.string.passphrase_was_breached_message
        } else {
            R.string.password_was_breached_message
        }
        return res.getString(messageResId)
    }

    /**
     * Makes the same SSO-based choice as getBreachedMessage, for the text shown when no match is
     * found.
     */
    private fun getNotPwnedMessage(): String {
        val res = TermiusApplication.getTermiusAppContext()
        val messageResId = if (isSSOConnectedRepository.isSSOConnected()) {
            R.string.passphrase_is_not_pwned_message
        } else {
            R.string.password_is_not_pwned_message
        }
        return res.getString(messageResId)
    }

    /**
     * Decodes the bytes as UTF-8, re-encodes them through CryptoUtils and turns them into chars
     * for zxcvbn. It returns null when measuring throws, which the caller reports as a weak score.
     */
    private suspend fun measure(
        password: ByteArray,
        inputs: List<String>
    ): Strength? {
        return withContext(Dispatchers.Default) {
            var szStrength: Strength? = null
            // Calculate password strength
            // The password is measured as a char buffer rather than a String so that it can be
            // wiped from memory afterwards
            val normalizedPassword = CryptoUtils.stringToBytes(String(password, Charsets.UTF_8))
            var cbPasswordCharBuffer = CharBuffer.wrap(CryptoUtils.bytesToChars(normalizedPassword))
            // The re-encoded byte copy is zeroed as soon as its chars have been taken.
            Arrays.fill(normalizedPassword, 0)

            // Passwords longer than MATCHING_PASSWORD_MAXIMUM_LENGTH are cut before measuring
            try {
                // For example, a 150-char password is copied into a 100-char array, the 150-char
                // array is zeroed, and only the first 100 characters are measured.
                if (cbPasswordCharBuffer.length > MATCHING_PASSWORD_MAXIMUM_LENGTH) {
                    val truncatedBuffer = CharBuffer.wrap(
                        cbPasswordCharBuffer.array().copyOf(MATCHING_PASSWORD_MAXIMUM_LENGTH)
                    )
                    // nulling source array with passwords
                    Arrays.fill(cbPasswordCharBuffer.array(), '\u0000')
                    cbPasswordCharBuffer = truncatedBuffer
                }

                val zxcvbn = Zxcvbn()

                // inputs are passed to zxcvbn as user-specific words, so a password built from
                // them scores lower.
                val measuredStrength = zxcvbn.measure(cbPasswordCharBuffer, inputs)

                Arrays.fill(cbPasswordCharBuffer.array(), '\u0000')
                szStrength = measuredStrength
            } catch (e: NumberFormatException) {
                Timber.d(e)
            } catch (e: Exception) {
                // Any other exception is also passed to ToastUtils.log, and szStrength stays null.
                Timber.d(e)
                ToastUtils.log(e)
            }
            return@withContext szStrength

        }
    }

    /**
     * Only the first five hex characters of the SHA-1 hash are sent, so the service never receives
     * the full hash. Returns PASSWORD_IS_BREACHED on a match. Returns PASSWORD_IS_NOT_BREACHED
     * otherwise. TEXT_FIELD_IS_EMPTY is returned for an empty pattern, an error answer, or when any
     * step throws.
     */
    private suspend fun requestHaveIBeenPwned(pattern: ByteArray): Int = withContext(networkDispatcher) {

        // Stays at TEXT_FIELD_IS_EMPTY if the pattern is empty, the service answers with an error
        // or an exception is caught, which the caller reports as unable to check.
        var result: Int = TEXT_FIELD_IS_EMPTY

        try {
            if (pattern.isNotEmpty()) {
                // request HIBP
                val haveIBeenPwnedRestInterface: HaveIBeenPwnedRestInterface = RetrofitHelper.getHaveIBeenPwnedRestInterface()
                // The digest is reset after use and the normalized bytes are zeroed right after
                // hashing.
                val requestDigest: MessageDigest = MessageDigest.getInstance("SHA1")
                val normalizedPattern = CryptoUtils.stringToBytes(String(pattern, Charsets.UTF_8))
                val digestPattern = requestDigest.digest(normalizedPattern)
                requestDigest.reset()
                Arrays.fill(normalizedPattern, 0)
                val currentHash = CryptoUtils.toHexString(digestPattern)
                // The hex hash is split: its first five characters go in the request and the rest
                // is searched for in the reply.
                val hashPrefix = currentHash.substring(0, 5)

                // execute() blocks the thread until the reply arrives, which is why this whole
                // method runs on networkDispatcher.
                val response = haveIBeenPwnedRestInterface.requestHashes(hashPrefix).execute()
                if (response.isSuccessful) {
                    val hashes: String? = response.body()
                    if (hashes != null) {
                        val hashSuffix = currentHash.substring(5)
                        // This is a plain substring search over the whole reply body, so any
                        // occurrence of the suffix counts as breached.
                        if (hashes.indexOf(hashSuffix) != -1) {
                            return@withContext PASSWORD_IS_BREACHED
                        }
                    }
                    // A successful reply with a null body is also counted as not breached.
                    result = PASSWORD_IS_NOT_BREACHED
                }
            }
        } catch (t: Throwable) {
            ToastUtils.log(t)
        }
        return@withContext result
    }


    /**
     * First clears the warning and suggestions and shows the check as in progress, then sends
     * exactly one of three outcomes. requestHaveIBeenPwned only returns 1, 0 or -1.
     */
    suspend fun checkHaveIBeenPwned(pattern: ByteArray) {

        callback.onWarningUpdated("")
        callback.onSuggestionsUpdated(listOf())
        callback.onHibpCheckProcessing()
        callback.onHibpCheckingIsNotAvailable()
        callback.onHibpCheckInfoIsNotAvailable()

        val resultCode: Int = requestHaveIBeenPwned(pattern)

        when (resultCode) {
            PASSWORD_IS_BREACHED -> {
                callback.onHibpCheckFinished()
                callback.onHibpCheckInfoReady()
                callback.onHibpCheckingIsNotAvailable()
                callback.onWarningUpdated(getBreachedMessage())
                if (mSzStrength != null) {
                    // On a breach the stored score is forced to 0 and sent again, so the shown
                    // score drops to the lowest level. This step is skipped if no measurement has
                    // run yet.
                    mSzStrength?.setScore(0)
                    callback.onScoreUpdated(mSzStrength!!)
                }
                callback.onWeakScore()

                AnalyticsTracker.getInstance().trackPasswordBreached(AnalyticsEvents.BreachedStatus.YES)
            }
            PASSWORD_IS_NOT_BREACHED -> {
                callback.onHibpCheckFinished()
                callback.onHibpCheckInfoReady()
                callback.onHibpCheckingIsNotAvailable()
                // The not-pwned message replaces the suggestion list, while the warning stays
                // empty from the reset at the start.
                callback.onSuggestionsUpdated(listOf(getNotPwnedMessage()))
                callback.onMatchRequiredScore()

                AnalyticsTracker.getInstance().trackPasswordBreached(AnalyticsEvents.BreachedStatus.NO)
            }
            else -> {
                // This is reached only for TEXT_FIELD_IS_EMPTY: an empty pattern, an error reply,
                // or a caught throwable.
                callback.onHibpCheckFinished()
                callback.onUnableToCheckPasswordBreaches()
            }
        }
    }

    suspend fun measurePasswordStrength(
        pattern: ByteArray,
        inputs: List<String>
    ) {

        callback.onHibpCheckInfoIsNotAvailable()

        val szStrength = withContext(Dispatchers.Default) {
            measure(pattern, inputs)
        }

        if (szStrength != null) {
            mSzStrength = szStrength
            val score = szStrength.score

            callback.onScoreUpdated(szStrength)

            // zxcvbn scores range from 0 to 4. For example, a score of 3 or 4 meets
            // MATCH_REQUIRED_SCORE and enables breach checking, while 2 is reported as weak.
            if (score >= MATCH_REQUIRED_SCORE) {
                callback.onMatchRequiredScore()
                callback.onHibpCheckingIsAvailable()
            } else {
                callback.onWeakScore()
                callback.onHibpCheckingIsNotAvailable()
            }

            // When the pattern is empty, zxcvbn's feedback is not shown; an empty warning and an
            // empty suggestion list are sent instead.
            if (pattern.isNotEmpty()) {
                // Update feedback if any
                callback.onWarningUpdated(szStrength.feedback.getWarning(Locale.ENGLISH))
                callback.onSuggestionsUpdated(szStrength.feedback.getSuggestions(Locale.ENGLISH))
            } else {
                callback.onWarningUpdated("")
                callback.onSuggestionsUpdated(listOf())
            }
        }

        // A null result means measuring threw. mSzStrength then keeps its previous value, but the
        // score is still reported as weak.
        if (szStrength == null) {
            callback.onWeakScore()
            callback.onHibpCheckingIsNotAvailable()
        }
    }

    companion object {
        /**
         * This is the only public constant, and the score threshold measurePasswordStrength
         * compares against.
         */
        const val MATCH_REQUIRED_SCORE = 3
        /**
         * These are the result codes of requestHaveIBeenPwned; -1 also covers error replies and
         * caught throwables.
         */
        private const val TEXT_FIELD_IS_EMPTY = -1
        private const val PASSWORD_IS_BREACHED = 1
        private const val PASSWORD_IS_NOT_BREACHED = 0
        private const val MATCHING_PASSWORD_MAXIMUM_LENGTH = 100
    }

    /**
     * Its methods are called from the caller's coroutine context, never inside the withContext
     * blocks, and often several in a row for one result.
     */
    interface PasswordStrengthCallback {

        fun onHibpCheckFinished()

        fun onHibpCheckInfoIsNotAvailable()

        fun onHibpCheckInfoReady()

        fun onHibpCheckProcessing()

        fun onHibpCheckingIsAvailable()

        fun onHibpCheckingIsNotAvailable()

        fun onMatchRequiredScore()

        fun onScoreUpdated(strength: Strength)

        fun onSuggestionsUpdated(suggestionList: List<String>)

        fun onUnableToCheckPasswordBreaches()

        fun onWarningUpdated(message: String)

        fun onWeakScore()
    }

}
