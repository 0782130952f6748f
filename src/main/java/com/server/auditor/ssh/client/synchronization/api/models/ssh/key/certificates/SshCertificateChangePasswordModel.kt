package com.server.auditor.ssh.client.synchronization.api.models.ssh.key.certificates

import com.google.gson.annotations.SerializedName

/** An object as it is sent again, encrypted anew, when the account password changes. */
data class SshCertificateChangePasswordModel(
    @SerializedName("material") val material: String?,
    @SerializedName("id") val id: Long,
    @SerializedName("is_shared") val isShared: Boolean
)
