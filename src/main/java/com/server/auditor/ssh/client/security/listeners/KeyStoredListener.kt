package com.server.auditor.ssh.client.security.listeners

/** Told when the generated keys have been stored. */
fun interface KeyStoredListener {
    fun onKeyStored()
}
