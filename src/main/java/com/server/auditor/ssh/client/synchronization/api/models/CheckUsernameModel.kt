/*
 * Gson model wrapping one Firebase token under JSON key firebase_token.
 */
package com.server.auditor.ssh.client.synchronization.api.models

import com.google.gson.annotations.SerializedName

data class CheckUsernameModel(
    @SerializedName("firebase_token")
    val firebaseToken: String
)
