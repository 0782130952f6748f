package com.server.auditor.ssh.client.utils

import java.text.ParseException

/** Makes a `when` over a sealed result an expression, so a missing branch fails to compile. */
val <T> T.exhaustive: T
    get() = this

/** Ends an expression whose value is not needed. */
fun Any?.consume() = Unit

fun Any?.toUnit() = Unit

/** Milliseconds since the epoch of a server date; throws ParseException when unparsable. */
@Throws(ParseException::class)
fun String.parseServerDate(): Long = DateUtils2.parseDate(this)
