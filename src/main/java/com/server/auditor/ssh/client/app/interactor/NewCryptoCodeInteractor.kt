/*
 * Runs the resend flow for a verification code. It asks CodeRepository for a code, runs a
 * CodeTimer countdown to a target epoch second, and turns each outcome into Callback calls.
 * sendCode starts a request, and the repository result selects one handler. The expired and
 * invalid flags are set by onCodeStateChanged and cleared whenever a timer is started. They choose
 * which callback family the timer events and status reports use. Each timer it starts gets this
 * interactor as its listener.
 */
package com.server.auditor.ssh.client.app.interactor

import com.valmenex.terminal.utils.log.ErrorLogger
import timber.log.Timber
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.app.remote.CodeRepository
import com.server.auditor.ssh.client.app.remote.CodeTimer
import com.server.auditor.ssh.client.utils.parseServerDate
import com.server.auditor.ssh.client.utils.toUnit
import kotlinx.coroutines.CoroutineScope

class NewCryptoCodeInteractor(
    private val callback: Callback,
    private val codeRepo: CodeRepository,
    private val timerRepo: CodeTimer
) : CodeTimer.CodeTimerListener {

    /**
     * Every handler that sets one of these two flags clears the other, so at most one of them is
     * true at a time.
     */
    private var expired = false
    private var invalid = false

    /**
     * Values other than the three companion constants fall through the when and are ignored.
     */
    fun onCodeStateChanged(state: Int) {
        when (state) {
            NEW_CRYPTO_CODE_VALID -> reportResendStatus()
            NEW_CRYPTO_CODE_INVALID -> handleInvalidCode()
            NEW_CRYPTO_CODE_EXPIRED -> handleExpiredCode()
        }
    }

    /**
     * Resend is announced only when no countdown is running, and the flags choose which message
     * the announcement uses.
     */
    private fun reportResendStatus() {
        if (!timerRepo.isTimerRunning()) {
            when {
                invalid -> callback.onInvalidCodeResendAvailable()
                expired -> callback.onExpiredCodeResendAvailable()
                else -> callback.onInfoCodeResendAvailable()
            }
        }
        callback.onCodeSendingFinished()
    }

    private fun handleExpiredCode() {
        expired = true
        invalid = false
        timerRepo.stopTimer()
        callback.onExpiredCodeResendAvailable()
        callback.onCodeSendingFinished()
    }

    /**
     * A running timer means resending is still blocked, so the remaining seconds are reported with
     * the invalid-code wording.
     */
    private fun handleInvalidCode() {
        invalid = true
        expired = false
        if (!timerRepo.isTimerRunning()) {
            callback.onInvalidCodeResendAvailable()
        } else {
            callback.onInvalidCodeResendNotYetAvailable(timerRepo.secondsLeft())
        }
        callback.onCodeSendingFinished()
    }

    /**
     * Progress is signalled before the request, which suspends until the repository answers.
     */
    suspend fun sendCode(coroutineScope: CoroutineScope) {
        callback.onInfoIsNotAvailable()
        callback.onCodeSendingProgress()
        trySendCode(coroutineScope)
    }

    /**
     * While a countdown is running, no new request is made and the current remaining time is
     * replayed through onTimerTick.
     */
    private suspend fun trySendCode(coroutineScope: CoroutineScope) {
        if (timerRepo.isTimerRunning()) {
            onTimerTick(timerRepo.secondsLeft())
            callback.onCodeSendingFinished()
            return
        }
        when (val codeResult = codeRepo.requestCode()) {
            is CodeRepository.CodeResult.CodeReceived -> handleCode(codeResult, coroutineScope)
            is CodeRepository.CodeResult.ErrorMessage -> handleErrorMessage(codeResult)
            is CodeRepository.CodeResult.NetworkError -> handleNetworkError()
            is CodeRepository.CodeResult.RetryLater -> handleRetryLater(codeResult, coroutineScope)
            is CodeRepository.CodeResult.UnexpectedError -> handleUnexpectedError(codeResult)
        }.toUnit()
    }

    private fun handleUnexpectedError(codeResult: CodeRepository.CodeResult.UnexpectedError) {
        ErrorLogger.instance.logException(codeResult.exception)
        val genericErrorMessage =
            TermiusApplication.getTermiusAppContext().getString(R.string.new_crypto_migration_unexpected_error)
        callback.onRequestCodeErrorRetryAvailable(genericErrorMessage)
        callback.onCodeSendingFinished()
    }

    /**
     * For example, a server time of 1000000 ms, a local clock of 998000 ms and an availableAt of
     * 1060000 ms give a local retry moment of 1058000 ms, and the timer target becomes 1058 s.
     */
    private fun handleRetryLater(
        codeResult: CodeRepository.CodeResult.RetryLater,
        coroutineScope: CoroutineScope
    ) {
        val serverTime = codeResult.retryInfo.serverTime.parseServerDate()
        // Shift the server-side retry moment onto the local clock
        val nextRetryAt =
            codeResult.retryInfo.availableAt.parseServerDate() - (serverTime - System.currentTimeMillis())
        expired = false
        invalid = false
        // startTimer takes an absolute epoch second, so the millisecond value is divided by 1000.
        timerRepo.startTimer(coroutineScope, nextRetryAt / 1000L, this)
        callback.onInfoCodeResendNotYetAvailable(timerRepo.secondsLeft())
        callback.onCodeSendingFinished()
    }

    private fun handleNetworkError() {
        callback.onCodeSendingFinished()
        callback.onRequestCodeNetworkErrorRetryAvailable()
    }

    private fun handleErrorMessage(codeResult: CodeRepository.CodeResult.ErrorMessage) {
        callback.onRequestCodeErrorRetryAvailable(codeResult.error.message)
        callback.onCodeSendingFinished()
    }

    private fun handleCode(
        codeResult: CodeRepository.CodeResult.CodeReceived,
        coroutineScope: CoroutineScope
    ) {
        Timber.e(codeResult.message)
        // The digits of the server message give the code lifetime in seconds
        val lifetime = codeResult.message.filter(Char::isDigit).toIntOrNull() ?: 0
        expired = false
        invalid = false
        // For example, a message of "valid 300 s" gives a lifetime of 300. All digits in the
        // message are joined, so "5 min 30 s" gives 530. A message without digits, or one whose
        // digits overflow an Int, gives 0.
        val codeExpiration = System.currentTimeMillis() / 1000L + lifetime
        timerRepo.startTimer(coroutineScope, codeExpiration, this)
        callback.onCodeSendingFinished()
    }

    /**
     * This is also called directly by trySendCode. Its invalid and else branches pick the same
     * not-yet-available wording that onTimerFinished later replaces with an available one.
     */
    override fun onTimerTick(seconds: Int) = when {
        invalid -> callback.onInvalidCodeResendNotYetAvailable(seconds)
        expired -> timerRepo.stopTimer()
        else -> callback.onInfoCodeResendNotYetAvailable(seconds)
    }

    override fun onTimerFinished() = when {
        invalid -> callback.onInvalidCodeResendAvailableByTimer()
        expired -> callback.onExpiredCodeResendAvailable()
        else -> callback.onInfoCodeResendAvailable()
    }

    /**
     * The two callbacks that take seconds receive the timer's remaining count.
     * onRequestCodeErrorRetryAvailable receives either the server's message or the generic error
     * string.
     */
    interface Callback {
        fun onCodeSendingProgress()
        fun onCodeSendingFinished()

        fun onInfoCodeResendNotYetAvailable(seconds: Int)
        fun onInfoCodeResendAvailable()
        fun onExpiredCodeResendAvailable()
        fun onInvalidCodeResendNotYetAvailable(seconds: Int)
        fun onInvalidCodeResendAvailableByTimer()
        fun onInvalidCodeResendAvailable()

        fun onInfoIsNotAvailable()
        fun onRequestCodeNetworkErrorRetryAvailable()
        fun onRequestCodeErrorRetryAvailable(message: String)
    }

    /**
     * onCodeStateChanged compares its state argument against these values.
     */
    companion object {
        const val NEW_CRYPTO_CODE_VALID = -1
        const val NEW_CRYPTO_CODE_INVALID = 0
        const val NEW_CRYPTO_CODE_EXPIRED = 1
    }
}
