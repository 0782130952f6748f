package com.server.auditor.ssh.client.data.repositories

import com.server.auditor.ssh.client.app.AppSettings

/** How the signed-in account protects its data. */
class AuthRepository(private val settings: AppSettings) {
    /** A single sign-on account keeps its data under a passphrase of its own. */
    val isSecureStorageEnabled: Boolean
        get() = settings.isPassphraseUsed()

    /** Whether the account signs in through single sign-on (its data then sits under a passphrase). */
    fun isSSOConnected(): Boolean = settings.isPassphraseUsed()
}
