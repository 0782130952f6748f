/*
 * Scores a password's strength with zxcvbn as it is typed and, on request, checks it against the
 * Have I Been Pwned range API. setPassword feeds a LiveData whose switchMap runs a fresh
 * measurement off the main thread for each new value, using the word list from setSanitizedInput.
 * Only one breach check is tracked at a time: starting a new one cancels the last. The check sends
 * a SHA-1 hash prefix on a single-thread dispatcher and hands 1, 0 or -1 to the callback on the
 * main thread. onCleared cancels any pending check and closes that thread.
 */
package com.server.auditor.ssh.client.fragments.loginregistration

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.valmenex.terminal.utils.log.ErrorLogger
import com.nulabinc.zxcvbn.Strength
import com.nulabinc.zxcvbn.Zxcvbn
import com.server.auditor.ssh.client.security.CryptoUtils
import com.server.auditor.ssh.client.synchronization.retrofit.RetrofitHelper
import java.security.MessageDigest
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class PasswordStrengthStatusViewModel : ViewModel() {

    private var breachCheckingJob: Job? = null

    private val superJob = SupervisorJob()

    private val coroutineScope = CoroutineScope(superJob + Dispatchers.Main)

    /**
     * One thread keeps network requests in sequence; it is closed in onCleared, so nothing may be
     * dispatched to it after the view model is cleared.
     */
    private val networkDispatcher = Executors.newFixedThreadPool(1).asCoroutineDispatcher()

    private val passwordInput = MutableLiveData<String>()

    /**
     * Passed to zxcvbn as extra user inputs so passwords built from these words score lower; it is
     * read only when a measurement runs, so changing it does not re-score until the next
     * setPassword.
     */
    private var sanitizedInput: List<String> = listOf()

    val passwordStrength: LiveData<Strength?>

    init {
        passwordStrength = passwordInput.switchMap { input ->
            getMeasurePasswordStrength(input).asLiveData()
        }

        // Seeding an empty value makes passwordStrength produce a first result as soon as it is
        // observed, before any typing.
        passwordInput.value = ""
    }

    private fun getMeasurePasswordStrength(input: String): Flow<Strength?> {
        return flow {
            coroutineScope {
                emit(measurePasswordStrength(input))
            }
        }
    }

    private suspend fun measurePasswordStrength(input: String): Strength? {
        return withContext(Dispatchers.Default) {
            var result: Strength? = null
            try {
                val trimmedInput = when {
                    // Only the first 100 characters are scored, which caps zxcvbn's work; a
                    // 150-character password is measured on its first 100.
                    input.length <= 100 -> {
                        input
                    }
                    else -> {
                        input.substring(0, 100)
                    }
                }
                result = Zxcvbn().measure(trimmedInput, sanitizedInput)
            } catch (error: NumberFormatException) {
                Timber.d(error)
            } catch (e: Exception) {
                Timber.d(e)
                ErrorLogger.instance.logException(e)
            }

            result
        }
    }

    fun startPasswordBreachChecking(input: String, callback: (result: Int) -> Unit) {
        // Cancelling first means a slow result for an older password cannot reach the callback
        // after a newer check has started.
        breachCheckingJob?.cancel()
            breachCheckingJob = coroutineScope.launch {
                if (!isActive) {
                    return@launch
                }
                val result = withContext(networkDispatcher) {
                            requestHaveIBeenPwned(input)
                        }
                // The blocking request cannot be interrupted, but this check drops its result if
                // the job was cancelled while it ran.
                if (isActive) {
                    callback.invoke(result)
                }
            }
    }

    fun cancelPasswordBreachChecking() {
        breachCheckingJob?.cancel()
        breachCheckingJob = null
    }

    // Returns 1 if the password was found in a breach, 0 if not, -1 if the check could not be done.
    private suspend fun requestHaveIBeenPwned(input: String): Int {
        return withContext(networkDispatcher) {
            var result = -1
            try {
                // Empty input skips the request and returns -1.
                if (input.isNotEmpty()) {
                    val restInterface = RetrofitHelper.getHaveIBeenPwnedRestInterface()
                    // Only the hash prefix is sent; the rest of the hash is matched locally.
                    val call = restInterface.requestHashes(
                        CryptoUtils.toHexString(
                            MessageDigest.getInstance("SHA1")
                                .digest(input.toByteArray(Charsets.UTF_8))
                        )
                            .substring(hashIndexStart, hashIndexEnd)
                    ).execute()
                    result = if (call.isSuccessful) {
                        val response = call.body()
                        // The response body is searched as plain text for the 35 hex digits after
                        // the 5 sent: a match gives 1, no match or an empty body gives 0.
                        val matched = response?.indexOf(
                            CryptoUtils.toHexString(
                                MessageDigest.getInstance("SHA1")
                                    .digest(input.toByteArray(Charsets.UTF_8))
                            )
                                .substring(hashIndexRest)
                        )

                        if (matched == null || matched == -1) {
                            0
                        } else {
                            1
                        }
                    } else {
                        -1
                    }
                }
            } catch (ex: Throwable) {
                ErrorLogger.instance.logException(ex)
            }

            result
        }
    }

    fun setPassword(input: String) {
        passwordInput.value = input
    }

    fun setSanitizedInput(sanitizedInput: List<String>) {
        this.sanitizedInput = sanitizedInput
    }

    override fun onCleared() {
        breachCheckingJob?.cancel()
        networkDispatcher.close()
        super.onCleared()
    }

    companion object {
        /**
         * Split the 40-character SHA-1 hex string into the 5-character prefix sent to the server
         * and the 35-character remainder matched locally.
         */
        private const val hashIndexStart = 0
        private const val hashIndexEnd = 5
        private const val hashIndexRest = hashIndexEnd
    }

}
