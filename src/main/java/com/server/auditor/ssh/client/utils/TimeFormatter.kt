package com.server.auditor.ssh.client.utils

import java.util.Locale

/** Formats a count of seconds as minutes and seconds, "mm:ss". */
object TimeFormatter {
    @JvmStatic
    fun format(seconds: Number): String {
        val total = seconds.toLong().coerceAtLeast(0)
        return String.format(Locale.US, "%02d:%02d", total / 60, total % 60)
    }

    @JvmStatic
    fun formatAsMmSs(seconds: Number): String = format(seconds)

    @JvmStatic
    fun formatMinutesSeconds(seconds: Number): String = format(seconds)
}

/** The count of seconds as "mm:ss", as TimeFormatter.format gives it. */
fun Number.formatAsMmSs(): String = TimeFormatter.format(this)
