package com.server.auditor.ssh.client.utils

/**
 * Wraps the value of a `when` so that the compiler checks it covers every case.
 */
object ResultUtils {
    @JvmStatic
    fun <T> exhaustive(value: T): T = value
}
