package com.server.auditor.ssh.client.synchronization.api.models.user.errormodels

import com.google.gson.annotations.SerializedName

/** The server's answer when this app version is older than the least one it serves. */
class MinimalVersionErrorModel {
    @SerializedName("detail")
    var detail: String? = null

    override fun toString(): String = detail.orEmpty()
}
