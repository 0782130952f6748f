/*
 * Sends a two-factor auth state update for the team and returns the raw Retrofit response with the
 * team data.
 */
package com.server.auditor.ssh.client.team.repository

import com.server.auditor.ssh.client.synchronization.api.models.user.TeamResponse
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestInterface
import com.server.auditor.ssh.client.synchronization.retrofit.TwoFactorAuthStateUpdateRequestBody
import retrofit2.Response

suspend fun teamInfoUpdateCall(
    api: SyncRestInterface,
    twoFactorAuthStateUpdateRequestBody: TwoFactorAuthStateUpdateRequestBody
): Response<TeamResponse> {
    // The body is passed through unchanged, and status checks are left to the caller.
    return api.updateTeamInfo(twoFactorAuthStateUpdateRequestBody)
}
