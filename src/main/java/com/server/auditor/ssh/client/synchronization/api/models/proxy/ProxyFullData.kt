package com.server.auditor.ssh.client.synchronization.api.models.proxy

import com.server.auditor.ssh.client.synchronization.api.Shareable
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId

/** A synced object as the bulk API sends it: remote id, local id, last change, team flag. */
data class ProxyFullData(
    var id: Int = 0,
    var localId: Long? = null,
    var updatedAt: String? = null,
    override var shared: Boolean? = null,
    var identityId: WithRecourseId? = null,
    var type: String? = null,
    var host: String? = null,
    var port: Int? = null
) : Shareable
