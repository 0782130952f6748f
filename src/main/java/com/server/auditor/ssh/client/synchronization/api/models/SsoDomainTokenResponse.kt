/*
 * Decodes a token plus an SSO domain user; the user field accepts JSON null.
 */
package com.server.auditor.ssh.client.synchronization.api.models

import kotlinx.serialization.Serializable

@Serializable
data class SsoDomainTokenResponse(
    val token: String,
    val user: SsoDomainUser?
)
