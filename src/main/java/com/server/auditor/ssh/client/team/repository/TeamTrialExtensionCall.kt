/*
 * Suspend wrapper that requests a team trial extension, whose response
 * TeamTrialExtensionRepository turns into an ExtensionResult.
 */
package com.server.auditor.ssh.client.team.repository

import com.server.auditor.ssh.client.synchronization.api.models.teams.TeamTrialExtensionResponse
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestInterface
import retrofit2.Response

/**
 * Requests a team trial extension.
 */
suspend fun teamTrialExtensionCall(
    api: SyncRestInterface
): Response<TeamTrialExtensionResponse> {
    return api.requestTeamTrialExtension()
}
