package com.server.auditor.ssh.client.synchronization.api.models.ssh.config

import com.server.auditor.ssh.client.annotations.SensitiveField
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId
import com.server.auditor.ssh.client.synchronization.api.Shareable

/**
 * A synced object as the bulk API sends it: remote id, local id, last change, team flag, its own
 * fields as the JSON of its database row (sealed when encryption is on) and its references by remote id.
 */
data class SshConfigFullData(
    var id: Int = 0,
    var localId: Long? = null,
    var updatedAt: String? = null,
    override var shared: Boolean? = null,
    @field:SensitiveField var content: String? = null,
    var identityId: WithRecourseId? = null,
    var startupSnippetId: WithRecourseId? = null,
    var proxyId: WithRecourseId? = null
) : Shareable
