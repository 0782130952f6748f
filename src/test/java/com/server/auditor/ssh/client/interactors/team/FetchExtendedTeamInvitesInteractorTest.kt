/*
 * Checks the team-invites interactor when the API provider's lambda yields null. The
 * pending-invites repository and the invite cache are both built on that one provider. A callback
 * records each outcome as a word, so the test can assert the exact sequence of calls.
 */
package com.server.auditor.ssh.client.interactors.team

import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import com.server.auditor.ssh.client.models.teams.TeamMemberItem
import com.server.auditor.ssh.client.team.repository.InviteCacheSource
import com.server.auditor.ssh.client.team.repository.ListPendingInvitesRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Without a stored API key neither list is asked for, and the team list reports a failure, not a partial list. */
@RunWith(RobolectricTestRunner::class)
class FetchExtendedTeamInvitesInteractorTest {

    @Test
    fun withoutStoredKeyTheListFails() = runBlocking {
        // Both sources below share this provider, so neither of them can obtain a client.
        val api = SyncRestInterfaceProvider { null }
        // Outcomes are kept in call order. Expecting exactly one "failed" also rules out a
        // "loaded" arriving before or after it.
        val outcomes = mutableListOf<String>()
        val interactor = FetchExtendedTeamInvitesInteractor(
            ListPendingInvitesRepository(api, Dispatchers.IO),
            InviteCacheSource(api, Dispatchers.IO),
            object : FetchExtendedTeamInvitesInteractor.Callback {
                override fun onTeamMembersLoaded(items: List<TeamMemberItem>) { outcomes.add("loaded") }
                override fun onFailed() { outcomes.add("failed") }
            })
        // runBlocking's own scope is passed in, so any child coroutine the interactor launches
        // finishes before runBlocking returns and the assertion runs.
        interactor.fetchExtendedTeamInvites(this)
        assertEquals(listOf("failed"), outcomes)
    }
}
