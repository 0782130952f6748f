package com.server.auditor.ssh.client.app.remote

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/** Countdown until a verification code may be asked for again (or expires), in seconds. */
interface CodeTimer {

    var remaining: Int

    /** Now, in seconds since the epoch (the clock the countdown's end is given in). */
    fun tick(): Long

    fun isTimerRunning(): Boolean

    fun secondsLeft(): Int

    fun startTimer(scope: CoroutineScope, seconds: Long, listener: CodeTimerListener)

    fun stopTimer()

    interface CodeTimerListener {
        fun onTimerTick(seconds: Int)

        fun onTimerFinished()
    }
}

/** The countdown run by CodeTimerCoroutine in the caller's scope, once a second. */
class CoroutineCodeTimer : CodeTimer {

    override var remaining: Int = 0
    private var job: Job? = null

    override fun tick(): Long = System.currentTimeMillis() / 1000L

    override fun isTimerRunning(): Boolean = job?.isActive == true && remaining > 0

    override fun secondsLeft(): Int = remaining

    override fun startTimer(scope: CoroutineScope, seconds: Long, listener: CodeTimer.CodeTimerListener) {
        stopTimer()
        remaining = (seconds - tick()).toInt()
        val countdown = CodeTimerCoroutine(scope, this, Ref.LongRef(), seconds, listener)
        job = scope.launch { countdown.run() }
    }

    override fun stopTimer() {
        job?.cancel()
        job = null
        remaining = 0
    }
}
