package com.server.auditor.ssh.client.checkout

import com.server.auditor.ssh.client.app.AppSettings

/** Switching to the team plan goes through the team owner's account page; the owner is the stored team owner, else this account. */
class TeamTrialInteractor(private val settings: AppSettings, private val callback: TeamTrialCallback) {

    interface TeamTrialCallback {
        fun onTeamOwnerInfoReceived(teamOwner: String)
    }

    fun switchToTeam() {
        val owner = String(settings.teamOwner)
        callback.onTeamOwnerInfoReceived(owner.ifEmpty { String(settings.accountName) })
    }
}
