package com.server.auditor.ssh.client.app.remote

import android.os.SystemClock

/** Time since boot, which the lock and trial timers count against (it can't be set by hand). */
class LockTimerConfig {

    fun getUptime(): Long = SystemClock.elapsedRealtime()

    companion object {
        @JvmField
        val instance = LockTimerConfig()
    }
}
