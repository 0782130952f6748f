/*
 * Gson model pairing a security token with an otp token, keyed security_token and otp_token.
 */
package com.server.auditor.ssh.client.synchronization.api.models

import com.google.gson.annotations.SerializedName

data class Auth2faModel(
    @SerializedName("security_token")
    val securityToken: String,
    @SerializedName("otp_token")
    val otpToken: String
)
