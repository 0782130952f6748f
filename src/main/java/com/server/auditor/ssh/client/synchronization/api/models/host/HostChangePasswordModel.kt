/*
 * Each field maps through SerializedName to a snake_case JSON name, and the host points to its
 * config only by the nullable sshConfig id.
 */
package com.server.auditor.ssh.client.synchronization.api.models.host

import com.google.gson.annotations.SerializedName

/** An object as it is sent again, encrypted anew, when the account password changes. */
data class HostChangePasswordModel(
    @SerializedName("address") val address: String?,
    @SerializedName("label") val label: String?,
    @SerializedName("os_name") val osName: String,
    @SerializedName("id") val id: Long,
    @SerializedName("interaction_date") val interactionDate: String?,
    @SerializedName("backspace") val backspace: Int,
    @SerializedName("ssh_config") val sshConfig: Long?,
    @SerializedName("is_shared") val isShared: Boolean
) {
    /**
     * A separate shape for two config fields; no field of the host uses this type, because the
     * host refers to its config only through the sshConfig id.
     */
    data class SshConfig(
        @SerializedName("mosh_server_command") val moshServerCommand: String?,
        @SerializedName("env_variables") val envVariables: String?
    )
}
