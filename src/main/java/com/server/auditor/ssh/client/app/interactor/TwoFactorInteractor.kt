/*
 * Asks the remote source to require, or stop requiring, two-factor authentication for the team.
 * The source's true or false answer goes to the success or failure listener method for that
 * direction, and any exception from the source reaches the caller.
 */
package com.server.auditor.ssh.client.app.interactor

import com.server.auditor.ssh.client.team.repository.TwoFactorRemoteSource

/**
 * Forces two-factor authentication on the team's members, or stops forcing it.
 */
class TwoFactorInteractor(
    private val source: TwoFactorRemoteSource,
    private val listener: Listener
) {
    interface Listener {
        fun onSuccessTwoFactorAuthEnabling()
        fun onFailedTwoFactorAuthEnabling()
        fun onSuccessTwoFactorAuthDisabling()
        fun onFailedTwoFactorAuthDisabling()
    }

    suspend fun enableTwoFactor() {
        if (source.updateTwoFactorAuth(true)) listener.onSuccessTwoFactorAuthEnabling()
        else listener.onFailedTwoFactorAuthEnabling()
    }

    suspend fun disableTwoFactor() {
        if (source.updateTwoFactorAuth(false)) listener.onSuccessTwoFactorAuthDisabling()
        else listener.onFailedTwoFactorAuthDisabling()
    }
}
