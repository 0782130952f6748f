package com.server.auditor.ssh.client.models.proxy

import com.server.auditor.ssh.client.models.Identity

/**
 * A proxy an ssh connection goes through, with the identity it signs in with.
 */
data class Proxy(
    val id: Long,
    val type: ProxyType,
    val host: String?,
    val port: Int?,
    val identity: Identity?
)
