package com.server.auditor.ssh.client.synchronization.api.models.user.errormodels

import com.google.gson.annotations.SerializedName

/** The server's answer when a sign-in needs (or got a wrong) two-factor code. */
class AuthyTokenErrorModel {
    @SerializedName("authy_token")
    private var authyErrors: Array<String>? = null

    fun setAuthyErrors(errors: Array<String>?) {
        authyErrors = errors
    }

    /** True when the server sent a message about the code. */
    fun isAuthyCode(): Boolean = !authyErrors.isNullOrEmpty()

    val authyError: String
        get() = authyErrors?.firstOrNull().orEmpty()

    override fun toString(): String = authyErrors?.joinToString("\n").orEmpty()
}
