package com.server.auditor.ssh.client.synchronization.api.models.snippethost

import com.server.auditor.ssh.client.synchronization.api.Shareable
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId

/** A synced link as the bulk API sends it: remote id, local id, last change, team flag, its two ends by remote id. */
data class SnippetHostFullData(
    var id: Int = 0,
    var localId: Long? = null,
    var updatedAt: String? = null,
    override var shared: Boolean? = null,
    var snippetId: WithRecourseId? = null,
    var hostId: WithRecourseId? = null
) : Shareable
