package com.server.auditor.ssh.client.app.remote

import com.server.auditor.ssh.client.app.AppSettings

/**
 * The account state the help desk chooses its feature-request page by.
 */
class SettingsRemoteSource(private val appSettings: AppSettings) {
    fun isLoggedIn(): Boolean = appSettings.isLoggedIn

    fun isTeamUser(): Boolean = appSettings.isTeamUser
}
