package com.server.auditor.ssh.client.interactors.team

import com.server.auditor.ssh.client.repositories.logout.SetupDataProvider
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey

/** Leaves a team account that was just signed in to, keeping the device's data, and reports how it went. */
class TeamSetupInteractor(
    private val provider: SetupDataProvider,
    private val listener: LogoutListener
) {
    interface LogoutListener {
        fun onLogoutSuccess()
        fun onLogoutFailed()
    }

    suspend fun logout(apiKey: ApiKey) = if (provider.logout(apiKey)) listener.onLogoutSuccess() else listener.onLogoutFailed()
}
