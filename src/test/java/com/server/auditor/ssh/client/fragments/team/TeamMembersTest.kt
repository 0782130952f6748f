package com.server.auditor.ssh.client.fragments.team

import accountserver.AccountServerRule
import accountserver.Accounts
import accountserver.team.TeamMembership
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.start.MainWindowSectionsTest
import com.server.auditor.ssh.client.synchronization.DeviceSyncTest
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The window's team section lists who is in the team: an invited colleague once they accept, on the owner's and on their own device. */
@RunWith(RobolectricTestRunner::class)
class TeamMembersTest {
    @get:Rule
    val server = AccountServerRule()

    @Test
    fun anInvitedColleagueIsInTheTeamOnceTheyAccept() {
        val owner = server.accounts.create("owner@example.com", "id-1", "c2FsdA==", "0abc")
        owner.plan = "Team"
        owner.profile["team/invitations/dev@example.com"] = JsonObject()
        val dev = server.accounts.create("dev@example.com", "id-2", "c2FsdA==", "0abc")
        signInToTheTeam(owner, owner)
        assertEquals(listOf("owner@example.com"), teamSection(listOf("owner@example.com")))

        assertTrue(TeamMembership.accept(owner, dev))
        val team = listOf("owner@example.com", "dev@example.com")
        assertEquals(team, teamSection(team))

        DeviceSyncTest.becomeAnotherDevice()
        ServiceLocator.instance.secureStorage.clear()
        signInToTheTeam(dev, owner)
        assertEquals(team, teamSection(team))
    }

    private fun signInToTheTeam(account: Accounts.Account, owner: Accounts.Account) {
        ApiKey(account.email, account.apiKey, "c2FsdA==", "aG1hYw==").saveApiKey(AppSettings.getInstance().keyValueStorage)
        AppSettings.getInstance().setLoggedIn(true)
        AppSettings.getInstance().preferences.edit().putBoolean("key_account_has_team", true)
            .putInt("team_id", owner.id).apply()
    }

    /** Opens the window, goes to the team section from the drawer's team line and reads its rows once they are [expected] or 10 s passed. */
    private fun teamSection(expected: List<String>): List<String> {
        val window = MainWindowSectionsTest.openWindow()
        window.onDrawerClick(null)
        var rows = emptyList<String>()
        val deadline = System.currentTimeMillis() + 10_000
        while (rows != expected && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
            val list = window.findViewById<RecyclerView>(R.id.presence_list) ?: continue
            list.measure(0, 0)
            list.layout(0, 0, 1080, 1920)
            rows = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.header_text).text.toString() }
        }
        return rows
    }
}
