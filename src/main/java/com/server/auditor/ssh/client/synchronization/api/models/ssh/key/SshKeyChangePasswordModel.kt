package com.server.auditor.ssh.client.synchronization.api.models.ssh.key

import com.google.gson.annotations.SerializedName

/** An object as it is sent again, encrypted anew, when the account password changes. */
data class SshKeyChangePasswordModel(
    @SerializedName("label") val label: String?,
    @SerializedName("passphrase") val passphrase: String?,
    @SerializedName("private_key") val privateKey: String?,
    @SerializedName("public_key") val publicKey: String?,
    @SerializedName("id") val id: Long,
    @SerializedName("is_shared") val isShared: Boolean
)
