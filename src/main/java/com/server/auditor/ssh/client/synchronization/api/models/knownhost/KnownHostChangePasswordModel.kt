package com.server.auditor.ssh.client.synchronization.api.models.knownhost

import com.google.gson.annotations.SerializedName

/** An object as it is sent again, encrypted anew, when the account password changes. */
data class KnownHostChangePasswordModel(
    @SerializedName("hostname") val hostname: String?,
    @SerializedName("public_key") val publicKey: String?,
    @SerializedName("id") val id: Long,
    @SerializedName("is_shared") val isShared: Boolean
)
