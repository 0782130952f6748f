package com.server.auditor.ssh.client.synchronization.api.models.identity

import com.google.gson.annotations.SerializedName

/** An object as it is sent again, encrypted anew, when the account password changes. */
data class IdentityChangePasswordModel(
    @SerializedName("username") val username: String?,
    @SerializedName("label") val label: String?,
    @SerializedName("password") val password: String?,
    @SerializedName("is_visible") val isVisible: Boolean,
    @SerializedName("id") val id: Long,
    @SerializedName("is_shared") val isShared: Boolean
)
