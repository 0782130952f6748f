package com.server.auditor.ssh.client.repositories.api

import com.google.gson.Gson
import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.Response

/** Asks the account service what a Google or Apple sign-in leads to; requests run on [primaryScope]. */
class SsoRepository(
    private val apiClient: SyncRestInterfaceProvider,
    private val primaryScope: CoroutineDispatcher,
    gson: Gson
) {
    /** "sign_up" while the e-mail has no account yet; [ssoTag] marks an account that signs in with single sign-on. */
    data class DetectActionResponse(val action: String, val ssoTag: Boolean)

    suspend fun detectAction(token: String, email: String, provider: Int): Response<DetectActionResponse> = withContext(primaryScope) {
        apiClient.regularRestInterface.detectSsoAction(mapOf("firebase_token" to token, "email" to email, "provider" to provider.toString()))
    }
}
