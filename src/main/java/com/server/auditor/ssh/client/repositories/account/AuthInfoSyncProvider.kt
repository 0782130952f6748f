package com.server.auditor.ssh.client.repositories.account

import com.server.auditor.ssh.client.app.AppSettings

/** What the last profile sync stored about the account's sign-in. */
class AuthInfoSyncProvider(private val settings: AppSettings) {
    val isTotpEnabled: Boolean
        get() = settings.insensitiveKeyValueRepository.getBoolean("settingsTwoFactorEnabled", false)
}
