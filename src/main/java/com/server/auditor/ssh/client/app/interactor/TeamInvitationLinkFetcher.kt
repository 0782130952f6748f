/*
 * Turns the single answer of the invitation-link source into a call on the Listener method that
 * matches its kind. fetchInvitationLink waits for the source, checks which kind of result came
 * back and passes that result's payload to the listener.
 */
package com.server.auditor.ssh.client.app.interactor

import com.server.auditor.ssh.client.team.repository.InvitationLinkSource
import com.server.auditor.ssh.client.team.repository.InvitationLinkSource.LinkResult

/**
 * Fetches the team's invitation link and reports the outcome to its listener.
 */
class TeamInvitationLinkFetcher(
    private val source: InvitationLinkSource,
    private val listener: Listener
) {
    interface Listener {
        fun onObtainTeamInvitationLinkSuccess(url: String)
        fun onObtainTeamInvitationLinkFailed(errorMessage: String)
        fun onObtainTeamInvitationLinkThrottled(delay: Int)
        fun onObtainTeamInvitationLinkNetworkError()
        fun onObtainTeamInvitationLinkUnknownError()
    }

    suspend fun fetchInvitationLink() {
        when (val result = source.obtainLink()) {
            is LinkResult.Success -> listener.onObtainTeamInvitationLinkSuccess(result.url)
            is LinkResult.Failed -> listener.onObtainTeamInvitationLinkFailed(result.message)
            is LinkResult.Throttled -> listener.onObtainTeamInvitationLinkThrottled(result.seconds)
            // These two kinds carry no data, so they are matched by equality rather than by type.
            LinkResult.NetworkError -> listener.onObtainTeamInvitationLinkNetworkError()
            LinkResult.UnknownError -> listener.onObtainTeamInvitationLinkUnknownError()
        }
    }
}
