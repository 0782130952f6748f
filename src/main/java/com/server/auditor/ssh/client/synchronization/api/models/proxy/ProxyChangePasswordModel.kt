package com.server.auditor.ssh.client.synchronization.api.models.proxy

import com.google.gson.annotations.SerializedName

/** An object as it is sent again, encrypted anew, when the account password changes. */
data class ProxyChangePasswordModel(
    @SerializedName("type") val type: String?,
    @SerializedName("hostname") val hostname: String?,
    @SerializedName("port") val port: Int?,
    @SerializedName("id") val id: Long,
    @SerializedName("is_shared") val isShared: Boolean
)
