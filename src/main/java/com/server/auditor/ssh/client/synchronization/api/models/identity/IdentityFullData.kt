package com.server.auditor.ssh.client.synchronization.api.models.identity

import com.server.auditor.ssh.client.annotations.SensitiveField
import com.server.auditor.ssh.client.synchronization.api.Shareable
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId

/**
 * A synced object as the bulk API sends it: remote id, local id, last change, team flag, its own
 * fields as the JSON of its database row (sealed when encryption is on) and its references by remote id.
 */
data class IdentityFullData(
    var id: Int = 0,
    var localId: Long? = null,
    var updatedAt: String? = null,
    override var shared: Boolean? = null,
    var sshKeyId: WithRecourseId? = null,
    @field:SensitiveField var content: String? = null
) : Shareable

/** A synced link as the bulk API sends it: remote id, local id, last change, team flag, its two ends by remote id. */
data class SshConfigIdentityFullData(
    var id: Int = 0,
    var localId: Long? = null,
    var updatedAt: String? = null,
    override var shared: Boolean? = null,
    var sshConfigId: WithRecourseId? = null,
    var identityId: WithRecourseId? = null
) : Shareable

/** A synced link as the bulk API sends it: remote id, local id, last change, team flag, its two ends by remote id. */
data class SharedSshConfigIdentityFullData(
    var id: Int = 0,
    var localId: Long? = null,
    var updatedAt: String? = null,
    override var shared: Boolean? = null,
    var sshConfigId: WithRecourseId? = null,
    var identityId: WithRecourseId? = null
) : Shareable

/** A synced link as the bulk API sends it: remote id, local id, last change, team flag, its two ends by remote id. */
data class TelnetConfigIdentityFullData(
    var id: Int = 0,
    var localId: Long? = null,
    var updatedAt: String? = null,
    override var shared: Boolean? = null,
    var telnetConfigId: WithRecourseId? = null,
    var identityId: WithRecourseId? = null
) : Shareable

/** A synced link as the bulk API sends it: remote id, local id, last change, team flag, its two ends by remote id. */
data class SharedTelnetConfigIdentityFullData(
    var id: Int = 0,
    var localId: Long? = null,
    var updatedAt: String? = null,
    override var shared: Boolean? = null,
    var telnetConfigId: WithRecourseId? = null,
    var identityId: WithRecourseId? = null
) : Shareable
