package com.server.auditor.ssh.client.interactors.session

import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.KeyValueRepository
import com.server.auditor.ssh.client.app.TermiusApplication

/**
 * Settings a new account starts with: whether its keys and passwords are synced, as the sign-up
 * was asked (the sync identities setting).
 */
class SessionInitializer(private val insensitiveKeyValueRepository: KeyValueRepository) {
    fun initialize(needSyncKeysAndPasswords: Boolean) {
        val key = TermiusApplication.getTermiusAppContext().getString(R.string.settings_key_sync_identities)
        insensitiveKeyValueRepository.edit().putBoolean(key, needSyncKeysAndPasswords).apply()
    }
}
