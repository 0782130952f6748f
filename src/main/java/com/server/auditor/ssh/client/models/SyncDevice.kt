package com.server.auditor.ssh.client.models

import com.google.gson.annotations.SerializedName

/** A device signed in to the account, as the account service lists it; token is the device's own id. */
data class SyncDevice(
    val id: Int,
    val name: String?,
    val token: String?,
    @SerializedName("last_login") val lastLogin: String?
)
