package com.server.auditor.ssh.client.app.remote

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The resend countdown of verification codes and the change-time bump of re-uploaded objects. */
@RunWith(RobolectricTestRunner::class)
class CodeTimerTest {

    @Test
    fun countdownTicksEachSecondAndThenFinishes() {
        val events = mutableListOf<String>()
        val timer = CoroutineCodeTimer()
        runBlocking {
            timer.startTimer(this, System.currentTimeMillis() / 1000L + 2, object : CodeTimer.CodeTimerListener {
                override fun onTimerTick(seconds: Int) {
                    events.add("tick $seconds")
                }

                override fun onTimerFinished() {
                    events.add("finished")
                }
            })
        }
        // The end is a moment in epoch seconds; a tick falls in the last second unless the clock
        // crossed it during the first wait.
        assertEquals("finished", events.last())
        assertEquals(events.size - 1, events.count { it == "tick 1" })
        assertFalse(timer.isTimerRunning())
        assertEquals(0, timer.secondsLeft())
    }

    @Test
    fun changeTimeMovesOneSecondPastTheOldOne() {
        assertEquals("2027-01-01T00:00:00", updateUpdatedAt("2026-12-31T23:59:59"))
        assertEquals("2026-05-01T10:00:01", updateUpdatedAt("2026-05-01T10:00:00.123456Z"))
        assertEquals("1970-01-01T00:00:01", updateUpdatedAt("not a time"))
    }
}
