package com.server.auditor.ssh.client.fragments.userprofile.viewer

import retrofit2.Response

/**
 * Reads and changes the account's two-factor settings on the server; the 2FA enable and disable
 * interactors talk to it. Each call takes a security token of the account; null means no account
 * is signed in.
 */
interface EntityProfileBriefViewer {
    /** A new authenticator secret ("secret", base32), with its "issuer" and the account's "email". */
    suspend fun requestTotpSecret(securityToken: String): Response<Map<String, String>>?

    suspend fun enableTwoFactorAuth(securityToken: String, code: String): Response<Void>?

    suspend fun disableTwoFactorAuth(securityToken: String, code: String): Response<Void>?
}
