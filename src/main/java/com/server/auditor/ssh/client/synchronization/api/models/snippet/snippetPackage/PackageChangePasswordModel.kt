package com.server.auditor.ssh.client.synchronization.api.models.snippet.snippetPackage

import com.google.gson.annotations.SerializedName

/** An object as it is sent again, encrypted anew, when the account password changes. */
data class PackageChangePasswordModel(
    @SerializedName("label") val label: String?,
    @SerializedName("id") val id: Long,
    @SerializedName("is_shared") val isShared: Boolean
)
