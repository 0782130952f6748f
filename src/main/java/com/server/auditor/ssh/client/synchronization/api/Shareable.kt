package com.server.auditor.ssh.client.synchronization.api

/** A synced object that may belong to a team (shared) rather than to the user alone. */
interface Shareable {
    val shared: Boolean?
}
