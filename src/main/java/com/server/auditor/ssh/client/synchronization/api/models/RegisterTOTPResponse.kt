/*
 * Gson model of three strings, secret, issuer and account, each under its same-named JSON key.
 */
package com.server.auditor.ssh.client.synchronization.api.models

import com.google.gson.annotations.SerializedName

data class RegisterTOTPResponse(
        @SerializedName("secret")
        val secret: String,
        @SerializedName("issuer")
        val issuer: String,
        @SerializedName("account")
        val account: String)
