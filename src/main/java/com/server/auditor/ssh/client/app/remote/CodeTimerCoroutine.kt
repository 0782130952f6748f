package com.server.auditor.ssh.client.app.remote

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Coroutine counting down the code lifetime once per second
 * @param scope coroutine scope for timer coroutine
 * @param timer [CodeTimer] instance
 * @param elapsed elapsed code time
 * @param duration code lifetime
 * @param listener timer callback
 */

class CodeTimerCoroutine(
    private val scope: CoroutineScope,
    private val timer: CodeTimer,
    private val elapsed: Ref.LongRef,
    private val duration: Long,
    private val listener: CodeTimer.CodeTimerListener
) {

    suspend fun run() {
        // If the scope is already inactive or no time is left, this finishes at once, with no
        // delay or tick.
        if (!scope.isActive || timer.remaining <= 0) {
            listener.onTimerFinished()
            return
        }
        delay(1000)
        while (true) {
            elapsed.element = timer.tick()
            // Remaining comes from total elapsed, not a decrement, so a late tick skips ahead;
            // duration 60, elapsed 58 gives 2.
            timer.remaining = (duration - elapsed.element).toInt()
            // Zero or below never reaches onTick; it goes straight to onFinished.
            if (timer.remaining > 0) {
                listener.onTimerTick(timer.remaining)
            }
            if (!scope.isActive || timer.remaining <= 0) {
                break
            }
            delay(1000)
        }
        listener.onTimerFinished()
    }
}
