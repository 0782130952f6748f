/*
 * Runs InviteSender against the server started by AccountServerRule, through an InviteLocalSource
 * whose REST provider returns the given ApiKey or null. The listener records each callback as a
 * tag paired with the list it received. This lets tests check both the callback order and the
 * final state of each member. runBlocking waits for the suspending send calls to finish before
 * anything is asserted.
 */
package com.server.auditor.ssh.client.app.interactor

import accountserver.AccountServerRule
import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import com.server.auditor.ssh.client.navigation.teamtrialviasharing.InviteMemberItem
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey
import com.server.auditor.ssh.client.team.repository.InviteLocalSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Team invitations go to the local account server, which refuses them on the free plan. */
@RunWith(RobolectricTestRunner::class)
class InviteSenderTest {
    @get:Rule
    val server = AccountServerRule()
    private val reports = mutableListOf<Pair<String, List<InviteMemberItem>>>()

    private val listener = object : InviteSender.InviteSenderListener {
        override fun onInvitingTeamMember(list: List<InviteMemberItem>) { reports.add("inviting" to list) }
        override fun onSuccessInviteTeamMember(list: List<InviteMemberItem>) { reports.add("sent" to list) }
        override fun onFailedInviteTeamMember(list: List<InviteMemberItem>) { reports.add("failed" to list) }
    }

    private fun sender(apiKey: ApiKey?) =
        InviteSender(InviteLocalSource(SyncRestInterfaceProvider { apiKey }, Dispatchers.IO), listener)

    @Test
    fun inviteOnTheFreePlanIsRefusedAndTheMemberIsMarkedFailed() {
        val account = server.accounts.create("owner@example.com", "id-1", "c2FsdA==", "0abc")
        val apiKey = ApiKey("owner@example.com", account.apiKey, "c2FsdA==", "aG1hYw==")

        // The comma-separated string is split into two addresses, handled one after another. Each
        // gets an "inviting" callback followed by "failed", giving four reports. The last report's
        // list holds both members, each with progressType 1 and the server's refusal message.
        runBlocking { sender(apiKey).sendInvites("dev@example.com, ops@example.com", "Member") }

        assertEquals(listOf("inviting", "failed", "inviting", "failed"), reports.map { it.first })
        val last = reports.last().second
        assertEquals(listOf("dev@example.com", "ops@example.com"), last.map { it.email })
        assertEquals(listOf(1, 1), last.map { it.progressType })
        assertEquals("Not available on the Free plan", last[0].message)
    }

    @Test
    fun inviteOnAPaidTeamPlanIsSent() {
        val account = server.accounts.create("owner@example.com", "id-1", "c2FsdA==", "0abc")
        // Raising the server-side plan to "Team" makes the same request succeed, so only one
        // "inviting" and one "sent" report appear.
        account.plan = "Team"

        runBlocking { sender(ApiKey("owner@example.com", account.apiKey, "c2FsdA==", "aG1hYw==")).sendInvite("dev@example.com", "Member") }

        assertEquals(listOf("inviting", "sent"), reports.map { it.first })
    }

    @Test
    fun withoutASignedInAccountTheInviteFailsWithTheGenericMessage() {
        // With no ApiKey, no authorised request can be made, and the member gets the generic
        // failure message rather than a server message.
        runBlocking { sender(null).sendInvite("dev@example.com", "Member") }

        assertEquals("Could not send the invitation", reports.last().second.single().message)
    }
}
