package com.server.auditor.ssh.client.app.remote

import com.server.auditor.ssh.client.app.KeyValueRepository

/** Whether an account is signed in on this device, as the settings keep it. */
class ProfileStore(private val keyValueRepository: KeyValueRepository) {
    fun isSignedIn(): Boolean = keyValueRepository.getBoolean("key_is_logged_in", false)
}
