/*
 * Gson answers of the team endpoints: pending invites, members, the invitation link, a sent
 * invite, a checkout page and a trial extension.
 */
package com.server.auditor.ssh.client.synchronization.api.models.teams

import com.google.gson.annotations.SerializedName

data class InviteResult(val email: String, val role: String)

data class ListPendingInvitesResponse(val results: List<InviteResult>)

data class TeamMemberResult(val email: String, val role: String, val isAccessGranted: Boolean = false)

data class ListTeamMembersResponse(val results: List<TeamMemberResult>)

data class ObtainTeamInvitationLinkResponse(val link: String)

data class SendInviteResponse(val email: String, val role: String)

data class CheckoutPageGenerationResponse(val url: String)

/**
 * Only this model names its JSON keys; validUntil stays the server's raw string and extendedTimes
 * a plain count.
 */
data class TeamTrialExtensionResponse(
    @SerializedName("valid_until")
    val validUntil: String,
    @SerializedName("extended_times")
    val extendedTimes: Int
)
