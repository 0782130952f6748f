package com.server.auditor.ssh.client.synchronization.api.models.tag

import com.server.auditor.ssh.client.synchronization.api.Shareable
import com.server.auditor.ssh.client.annotations.SensitiveField

/**
 * A synced object as the bulk API sends it: remote id, local id, last change, team flag, its own
 * fields as the JSON of its database row (sealed when encryption is on) and its references by remote id.
 */
data class TagFullData(
    var id: Int = 0,
    var localId: Long? = null,
    var updatedAt: String? = null,
    override var shared: Boolean? = null,
    @field:SensitiveField var content: String? = null
) : Shareable
