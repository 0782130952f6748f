package com.server.auditor.ssh.client.synchronization.api.models.pfrule

import com.server.auditor.ssh.client.synchronization.api.Shareable

/** A synced object as the bulk API sends it: remote id, local id, last change, team flag. */
data class RuleFullData(
    var id: Int = 0,
    var localId: Long? = null,
    var updatedAt: String? = null,
    override var shared: Boolean? = null,
    var hostId: Long? = null,
    var label: String? = null,
    var type: String? = null,
    var boundAddress: String? = null,
    var host: String? = null,
    var localPort: Int? = null,
    var remotePort: Int? = null
) : Shareable
