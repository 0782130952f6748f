package com.server.auditor.ssh.client.synchronization.api.models.snippet

import com.google.gson.annotations.SerializedName

/** An object as it is sent again, encrypted anew, when the account password changes. */
data class SnippetChangePasswordModel(
    @SerializedName("label") val label: String?,
    @SerializedName("script") val script: String?,
    @SerializedName("close_after_run") val closeAfterRun: Boolean?,
    @SerializedName("id") val id: Long,
    @SerializedName("is_shared") val isShared: Boolean
)
