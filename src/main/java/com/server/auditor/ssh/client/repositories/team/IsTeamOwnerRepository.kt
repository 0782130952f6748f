/*
 * Reports the team-owner flag as the app settings hold it, with nothing cached here.
 */
package com.server.auditor.ssh.client.repositories.team

import com.server.auditor.ssh.client.app.AppSettings

class IsTeamOwnerRepository(private val settings: AppSettings) {
    fun isTeamOwner(): Boolean = settings.isTeamOwner()
}
