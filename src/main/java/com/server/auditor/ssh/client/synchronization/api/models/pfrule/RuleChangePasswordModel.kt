package com.server.auditor.ssh.client.synchronization.api.models.pfrule

import com.google.gson.annotations.SerializedName

/** An object as it is sent again, encrypted anew, when the account password changes. */
data class RuleChangePasswordModel(
    @SerializedName("label") val label: String?,
    @SerializedName("pf_type") val pfType: String?,
    @SerializedName("bound_address") val boundAddress: String?,
    @SerializedName("hostname") val hostname: String?,
    @SerializedName("local_port") val localPort: Int?,
    @SerializedName("remote_port") val remotePort: Int?,
    @SerializedName("id") val id: Long,
    @SerializedName("is_shared") val isShared: Boolean
)
