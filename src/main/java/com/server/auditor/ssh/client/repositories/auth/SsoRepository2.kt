package com.server.auditor.ssh.client.repositories.auth

import com.server.auditor.ssh.client.app.AppSettings

/** What the app keeps of the account's single sign-on. */
class SsoRepository2(private val settings: AppSettings) {
    /** The account's team requires single sign-on: the account is marked as one with it. */
    fun handleTeamSsoRequired() = settings.setHasSso(true)
}
