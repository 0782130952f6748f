/*
 * A function object that hands any Throwable it receives to the shared error logger's
 * logException.
 */
package com.server.auditor.ssh.client.presenters.teamtrial

import com.valmenex.terminal.utils.log.ErrorLogger

internal object ThrowableLogger : (Throwable) -> Unit {
    override operator fun invoke(throwable: Throwable) {
        ErrorLogger.instance.logException(throwable)
    }
}
