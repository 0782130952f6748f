package com.server.auditor.ssh.client.app.remote

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/** Change time of an object that never had one. */
const val UNDEFINED_TIME = "1970-01-01T00:00:00"

/**
 * One second after the given change time (API form, UTC), so that the object counts as newer
 * than the copy the server holds; a time that can't be read counts as UNDEFINED_TIME.
 */
fun updateUpdatedAt(updatedAt: String): String {
    val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
    format.timeZone = TimeZone.getTimeZone("UTC")
    val time = try {
        format.parse(updatedAt.take(19))?.time ?: 0L
    } catch (e: ParseException) {
        0L
    }
    return format.format(java.util.Date(time + 1000L))
}
