/*
 * Carries out the two-factor calls against the stored-key auth REST interface. Each call switches
 * to the given dispatcher and sends the security token, plus the code where needed, as a form map.
 * When no stored-key interface is available, every call returns null instead of a response.
 */
package com.server.auditor.ssh.client.fragments.userprofile.data

import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import com.server.auditor.ssh.client.fragments.userprofile.viewer.EntityProfileBriefViewer
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * The account's two-factor settings on the server, over the signed-in user's REST client; calls
 * run on [dispatcher].
 */
class AuthSettings(
    private val apiClient: SyncRestInterfaceProvider,
    private val dispatcher: CoroutineDispatcher
) : EntityProfileBriefViewer {

    override suspend fun requestTotpSecret(securityToken: String) = withContext(dispatcher) {
        apiClient.authRestInterfaceForStoredKey?.requestTotpSecret(mapOf("security_token" to securityToken))
    }

    override suspend fun enableTwoFactorAuth(securityToken: String, code: String) = withContext(dispatcher) {
        // The one-time code goes under "otp_token" beside "security_token", both here and when
        // disabling.
        apiClient.authRestInterfaceForStoredKey?.enableTwoFactorAuth(mapOf("security_token" to securityToken, "otp_token" to code))
    }

    override suspend fun disableTwoFactorAuth(securityToken: String, code: String) = withContext(dispatcher) {
        apiClient.authRestInterfaceForStoredKey?.disableTwoFactorAuth(mapOf("security_token" to securityToken, "otp_token" to code))
    }
}
