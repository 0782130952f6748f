package com.server.auditor.ssh.client.navigation

/**
 * Told by the trial-expired sheets when their flow closes.
 */
interface TeamTrialNavigator {
    fun clearTrialExpiredFlag()
}
