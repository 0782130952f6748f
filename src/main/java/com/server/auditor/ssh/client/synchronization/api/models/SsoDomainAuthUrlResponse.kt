/*
 * kotlinx.serialization model holding one string decoded from JSON key auth_url.
 */
package com.server.auditor.ssh.client.synchronization.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SsoDomainAuthUrlResponse(
    @SerialName("auth_url") val authUrl: String
)
