package com.server.auditor.ssh.client.synchronization.api.models.group

import com.google.gson.annotations.SerializedName

/** An object as it is sent again, encrypted anew, when the account password changes. */
data class GroupChangePasswordModel(
    @SerializedName("label") val label: String?,
    @SerializedName("is_shared") val isShared: Boolean,
    @SerializedName("id") val id: Long,
    @SerializedName("ssh_config") val sshConfig: Long?
) {
    data class SshConfig(@SerializedName("env_variables") val envVariables: String?)
}
