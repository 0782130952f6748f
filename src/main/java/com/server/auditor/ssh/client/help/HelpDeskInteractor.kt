package com.server.auditor.ssh.client.help

import com.server.auditor.ssh.client.app.remote.SettingsRemoteSource

/**
 * The help desk's work: which feature-request page to open (the team's page for team members, the
 * public board for guests, the board signed in with a token from the API otherwise), the support
 * address, and copying to the clipboard.
 */
class HelpDeskInteractor(
    private val remoteSource: HelpDeskRemoteSource,
    private val appInfoProvider: AppInfoProvider,
    private val helpManager: HelpManager,
    private val settingsRemoteSource: SettingsRemoteSource,
    private val callback: HelpDeskCallback
) {
    interface HelpDeskCallback {
        fun showNetworkError()
        fun openAuthorizedProductBoardPage(jwtToken: String)
        fun openUnauthorizedProductBoardPage()
        fun openTeamFeatureRequestPage()
    }

    suspend fun requestFeaturePage() {
        when {
            settingsRemoteSource.isTeamUser() -> callback.openTeamFeatureRequestPage()
            !settingsRemoteSource.isLoggedIn() -> callback.openUnauthorizedProductBoardPage()
            else -> {
                val token = remoteSource.requestProductBoardToken()
                if (token != null) callback.openAuthorizedProductBoardPage(token) else callback.showNetworkError()
            }
        }
    }

    fun getSupportEmail(): String = appInfoProvider.getSupportEmail()

    fun copyToClipboard(label: String, text: String) = helpManager.copyToClipboard(label, text)
}
