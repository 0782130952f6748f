/*
 * kotlinx.serialization model keeping the valid_until value as an unparsed string.
 */
package com.server.auditor.ssh.client.synchronization.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProTrialExtensionResponse(
    @SerialName("valid_until") val validUntil: String
)
