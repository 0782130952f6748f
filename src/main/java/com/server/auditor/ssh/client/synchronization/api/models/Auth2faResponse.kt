/*
 * Gson model carrying one string, mapped from the JSON field detail.
 */
package com.server.auditor.ssh.client.synchronization.api.models

import com.google.gson.annotations.SerializedName

data class Auth2faResponse(
        @SerializedName("detail")
        val detail: String)
