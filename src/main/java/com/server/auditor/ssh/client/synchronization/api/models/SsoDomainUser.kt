/*
 * Decodes an SSO domain user whose only field is read from the JSON key encryption_schema.
 */
package com.server.auditor.ssh.client.synchronization.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SsoDomainUser(
    @SerialName("encryption_schema") val encryptionSchema: String
)
