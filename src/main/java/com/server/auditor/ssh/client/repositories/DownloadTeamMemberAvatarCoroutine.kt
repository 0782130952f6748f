/*
 * Suspending wrapper that requests one team member's avatar by numeric id and returns the raw
 * Retrofit response body unparsed.
 */
package com.server.auditor.ssh.client.repositories

import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestInterface
import okhttp3.ResponseBody
import retrofit2.Response

internal suspend fun downloadTeamMemberAvatarCoroutine(
    sri: SyncRestInterface,
    teamMemberId: Int
): Response<ResponseBody> = sri.requestTeamMemberAvatar(
    teamMemberId
)
