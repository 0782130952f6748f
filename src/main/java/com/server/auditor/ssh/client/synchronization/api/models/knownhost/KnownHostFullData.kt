package com.server.auditor.ssh.client.synchronization.api.models.knownhost

import com.server.auditor.ssh.client.synchronization.api.Shareable

/** A synced object as the bulk API sends it: remote id, local id, last change, team flag. */
data class KnownHostFullData(
    var id: Int = 0,
    var localId: Long? = null,
    var updatedAt: String? = null,
    override var shared: Boolean? = null,
    var hostname: String? = null,
    var publicKey: String? = null
) : Shareable
