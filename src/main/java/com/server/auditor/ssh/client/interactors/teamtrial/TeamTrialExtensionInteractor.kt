/*
 * Requests a team trial extension from the repository and turns the result into a call to the
 * matching Callback method, so the caller handles outcomes without the repository's result types.
 */
package com.server.auditor.ssh.client.interactors.teamtrial

import com.server.auditor.ssh.client.team.repository.TeamTrialExtensionRepository
import com.server.auditor.ssh.client.team.repository.TeamTrialExtensionRepository.ExtensionResult

/**
 * Asks the account API to extend the team trial and reports the outcome to the callback.
 */
class TeamTrialExtensionInteractor(
    private val repository: TeamTrialExtensionRepository,
    private val callback: Callback
) {

    /**
     * Suspends while the repository call runs, then calls the callback from the same coroutine.
     */
    suspend fun requestTeamTrialExtension() {
        // Success passes the result's extendedTimes as the second argument, which the callback
        // names trialExtendedToId. BadRequest is reported as not allowed. Error and Unknown both
        // go to the unknown error callback, so an Error's details are not passed on.
        when (val result = repository.requestTeamTrialExtension()) {
            is ExtensionResult.Success -> callback.onRequestTeamTrialExtensionSuccess(result.validUntil, result.extendedTimes)
            is ExtensionResult.Failed -> callback.onRequestTeamTrialExtensionFailed(result.message)
            ExtensionResult.BadRequest -> callback.onRequestTeamTrialExtensionNotAllowed()
            ExtensionResult.NetworkError -> callback.onRequestTeamTrialExtensionNetworkError()
            ExtensionResult.Timeout -> callback.onRequestTeamTrialExtensionTimeoutError()
            is ExtensionResult.Error, ExtensionResult.Unknown -> callback.onRequestTeamTrialExtensionUnknownError()
        }
    }

    interface Callback {
        fun onRequestTeamTrialExtensionSuccess(validUntil: String, trialExtendedToId: Int)
        fun onRequestTeamTrialExtensionNotAllowed()
        fun onRequestTeamTrialExtensionFailed(errorMessage: String)
        fun onRequestTeamTrialExtensionNetworkError()
        fun onRequestTeamTrialExtensionTimeoutError()
        fun onRequestTeamTrialExtensionUnknownError()
    }
}
