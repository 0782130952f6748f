package com.server.auditor.ssh.client.fragments.team

import accountserver.AccountServerRule
import accountserver.team.TeamMembership
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.checkout.TeamRegistrationInteractor
import com.server.auditor.ssh.client.repositories.account.TeamTrialAccountInfoSaveRepository
import com.server.auditor.ssh.client.start.MainWindowSectionsTest
import com.server.auditor.ssh.client.synchronization.DeviceSyncTest
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey
import com.server.auditor.ssh.client.team.repository.AccountApiClient
import com.server.auditor.ssh.client.widget.TeamMenuHeader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * A team trial made on the owner's device invites a colleague; once they accept, the drawer's team line of the owner's
 * and of the colleague's device opens the team section listing both, and both accounts have Pro.
 */
@RunWith(RobolectricTestRunner::class)
class TeamMembersTest {
    @get:Rule
    val server = AccountServerRule()

    @Test
    fun anInvitedColleagueIsInTheTeamOnceTheyAccept() {
        val owner = server.signIn("owner@example.com")
        val dev = server.accounts.create("dev@example.com", "id-2", "c2FsdA==", "0abc")
        // The team trial's loading step registers the trial, here with the colleague's invitation.
        runBlocking {
            TeamRegistrationInteractor(AccountApiClient(ServiceLocator.instance.apiClient, Dispatchers.IO),
                TeamTrialAccountInfoSaveRepository(Dispatchers.IO, AppSettings.getInstance()),
                object : TeamRegistrationInteractor.TeamRegistrationCallback {
                    override fun onTeamTrialCreationSuccess() {}
                    override fun onTeamTrialCreationFailed() {}
                    override fun onTeamTrialCreationNetworkError() {}
                }).registerTeam("Ops", listOf("dev@example.com"))
        }
        assertTrue(AppSettings.getInstance().isProModeActive)
        assertEquals(listOf("owner@example.com"), teamSection(listOf("owner@example.com")))

        assertTrue(TeamMembership.accept(owner, dev))
        val team = listOf("owner@example.com", "dev@example.com")
        assertEquals(team, teamSection(team))

        // The colleague's device: no local data or settings; signed in, it keeps the account the server answers.
        DeviceSyncTest.becomeAnotherDevice()
        ServiceLocator.instance.secureStorage.clear()
        AppSettings.getInstance().preferences.edit().clear().commit()
        ApiKey(dev.email, dev.apiKey, "c2FsdA==", "aG1hYw==").saveApiKey(AppSettings.getInstance().keyValueStorage)
        AppSettings.getInstance().setLoggedIn(true)
        App.getInstance().syncServiceHelper.getUserProfile()
        DeviceSyncTest.runStartedSyncs()
        assertTrue(AppSettings.getInstance().isProModeActive)
        assertEquals(team, teamSection(team))
    }

    /** Opens the window, taps the drawer's team line once it shows and reads the team section's rows once they are [expected] or 10 s passed. */
    private fun teamSection(expected: List<String>): List<String> {
        val window = MainWindowSectionsTest.openWindow()
        val drawer = window.findViewById<NavigationView>(R.id.navigation_view)
        val header = (0 until drawer.headerCount).map { drawer.getHeaderView(it) }.first { it is TeamMenuHeader }
        val shown = System.currentTimeMillis() + 10_000
        while (header.visibility != View.VISIBLE && System.currentTimeMillis() < shown) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertEquals(View.VISIBLE, header.visibility)
        header.findViewById<View>(R.id.team_online_view).performClick()
        ShadowLooper.idleMainLooper()
        // The section's own title, and no quick connect button above the team's buttons.
        assertEquals(window.getString(R.string.who_is_in_termius_title), window.findViewById<Toolbar>(R.id.toolbar).title.toString())
        assertFalse(window.findViewById<View>(R.id.quick_connect_button).isShown)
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
