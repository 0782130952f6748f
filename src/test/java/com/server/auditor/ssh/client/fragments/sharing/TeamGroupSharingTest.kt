/*
 * Runs the team section's group sharing flows against a local account server. The owner is set up
 * on the server and mirrored on the device, the flow activity is built from the intent the team
 * section starts, and its destinations and list texts are checked. waitWhile only polls and never
 * fails by itself, so the step after each wait is what fails on a timeout. memberSeesAfterSync
 * then turns the device into the invited member's device to check what reaches them.
 */
package com.server.auditor.ssh.client.fragments.sharing

import accountserver.AccountServerRule
import accountserver.Accounts
import accountserver.team.TeamMembership
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.fragments.hostngroups.ContainerViewModeTest
import com.server.auditor.ssh.client.fragments.hostngroups.HostsSectionTest
import com.server.auditor.ssh.client.navigation.FragmentNavigationContainerActivity
import com.server.auditor.ssh.client.start.MainWindowSectionsTest
import com.server.auditor.ssh.client.synchronization.DeviceSyncTest
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The team section's sharing flows: a team owner shares several groups at once, or creates the team's default shared group,
 * and invites a colleague, who sees the shared groups on their device after a sync.
 */
@RunWith(RobolectricTestRunner::class)
class TeamGroupSharingTest {
    /**
     * Gives each test an account server whose accounts the tests create, sign in and read back;
     * get: puts the rule on the getter, where JUnit looks for it.
     */
    @get:Rule
    val server = AccountServerRule()

    @Test
    fun anOwnerSharesTwoGroupsAtOnceAndTheInvitedMemberSeesThemAfterSync() {
        val owner = teamOwner("Team owner")
        listOf("prod", "stage", "misc").forEach { group(it) }
        // Checked as stage then prod, yet the shared list below shows prod first.
        val flow = shareGroups("stage", "prod")
        assertEquals(R.id.manyGroupsSharedInvitationsFragment, destination(flow))
        waitWhile { texts(flow, R.id.shared_groups_list).isEmpty() }
        // Each group row gives two texts, its title and No hosts, so two groups give four.
        assertEquals(listOf("prod", "No hosts", "stage", "No hosts"), texts(flow, R.id.shared_groups_list))
        // The server's 5 slots show as 4 seats, none taken yet.
        assertEquals("0 of 4 seats taken", flow.findViewById<TextView>(R.id.seats_count_text).text.toString())

        flow.findViewById<TextView>(R.id.new_team_member_field).text = "dev@example.com"
        flow.findViewById<View>(R.id.add_another_member_button).performClick()
        waitWhile { !texts(flow, R.id.emails_list).contains(flow.getString(R.string.invite_member_sent)) }
        // The invitation reached the server: the owner's profile now has an entry under the
        // invited email.
        assertTrue(owner.profile.containsKey("team/invitations/dev@example.com"))
        flow.findViewById<View>(R.id.done_button).performClick()
        waitWhile { !flow.isFinishing }
        // Asserted because waitWhile returns silently after 30 s.
        assertTrue(flow.isFinishing)

        // The member's device lists the two shared groups, without misc.
        assertEquals(listOf("prod", "stage"), memberSeesAfterSync(owner))
    }

    @Test
    fun sharingWithATeamThatHasMembersListsWhoGetsTheGroups() {
        val owner = teamOwner("Team owner")
        // A second account on the owner's team, plus a member entry in the owner's profile, make
        // the team non-empty. This sends the flow to the members screen instead of the invitations
        // screen.
        server.accounts.create("dev@example.com", "id-2", "c2FsdA==", "0abc").teamOwner = owner
        owner.profile["team/members/dev@example.com"] = JsonObject().apply { addProperty("role", "Member") }
        group("prod")
        val flow = shareGroups("prod")
        assertEquals(R.id.manyGroupsSharedMembersFragment, destination(flow))
        assertEquals(listOf("dev@example.com", "Member"), texts(flow, R.id.emails_list))
    }

    @Test
    fun aTeamTrialSharingGroupsGoesOnToInviteColleagues() {
        teamOwner("Team Trial")
        group("prod")
        val flow = shareGroups("prod")
        // A Team Trial owner lands on the success screen first.
        assertEquals(R.id.groupsSuccessfullyShared, destination(flow))
        waitWhile { texts(flow, R.id.shared_groups_list).isEmpty() }
        flow.findViewById<View>(R.id.positive_button).performClick()
        waitWhile { destination(flow) == R.id.groupsSuccessfullyShared }
        assertEquals(R.id.teamTrialExpiresInviteColleagues, destination(flow))
    }

    @Test
    fun anOwnerWithNoGroupCreatesTheDefaultSharedGroupWhichTheInvitedMemberSeesAfterSync() {
        val owner = teamOwner("Team owner")
        val flow = openFromTheTeamSection(R.id.create_default_shared_group_button, "createDefaultSharedGroupFeature")
        val email = flow.findViewById<TextView>(R.id.new_team_member_field)
        // The email field only becomes visible once the flow has loaded, and the add button stays
        // disabled while the field is empty.
        waitWhile { email.visibility != View.VISIBLE }
        assertEquals(false, flow.findViewById<View>(R.id.add_another_member_button).isEnabled)
        email.text = "dev@example.com"
        // Lets main-thread work queued by the text change run before the add button is clicked.
        idle()
        flow.findViewById<View>(R.id.add_another_member_button).performClick()
        waitWhile { !texts(flow, R.id.shared_groups_list).contains("Shared Group") }
        assertTrue(owner.profile.containsKey("team/invitations/dev@example.com"))
        // single fails unless the device holds exactly one group, the created one, and that group
        // must be shared.
        assertTrue(App.getInstance().groupDBAdapter.itemListWhichNotDeleted.single().isShared)
        flow.findViewById<View>(R.id.done_button).performClick()
        waitWhile { !flow.isFinishing }

        assertEquals(listOf("Shared Group"), memberSeesAfterSync(owner))
    }

    @Test
    fun anOwnerSignedInOnTheScreensSeesTheTeamSeatsOfTheSignInAnswer() {
        val owner = server.signIn("owner@example.com", "secret pw", false)
        owner.plan = "Team"
        owner.userType = "Team owner"
        owner.profile["team/"] = JsonObject().apply { addProperty("slots_count", 5) }
        DeviceSyncTest.signInOnTheScreens("owner@example.com", "secret pw")
        // The profile sync that the password screen started is still queued: the seats are the sign-in answer's.
        val flow = openFromTheTeamSection(R.id.create_default_shared_group_button, "createDefaultSharedGroupFeature")
        val seats = flow.findViewById<TextView>(R.id.seats_count_text)
        waitWhile { seats.visibility != View.VISIBLE }
        // The same 5 slots give the same 4 seats as after teamOwner's profile sync.
        assertEquals("0 of 4 seats taken", seats.text.toString())
    }

    /** The owner of a team of the [userType] with 5 seats on the server, signed in on this device with sync on. */
    private fun teamOwner(userType: String): Accounts.Account {
        val owner = server.signInWithSync("owner@example.com")
        owner.plan = "Team"
        owner.userType = userType
        owner.profile["team/"] = JsonObject().apply { addProperty("slots_count", 5) }
        // Mirrors the server account on the device: team and owner flags, its id as team id, and
        // its user type.
        AppSettings.getInstance().preferences.edit().putBoolean("key_account_has_team", true).putBoolean("key_is_team_owner", true)
            .putInt("team_id", owner.id).putString("key_account_user_type", userType).apply()
        AppSettings.getInstance().setProMode(true)
        // The account's profile as the app syncs it: the team's seats come from the server.
        App.getInstance().syncServiceHelper.getUserProfile()
        // Runs the sync started above, so the profile is in place before a flow opens.
        DeviceSyncTest.runStartedSyncs()
        return owner
    }

    private fun group(title: String) {
        App.getInstance().groupDBAdapter.add(GroupDBModel(title, null, null, null))
    }

    /** Checks the [titles] on the team section's group search (the first one found by a search) and shares them. */
    private fun shareGroups(vararg titles: String): FragmentNavigationContainerActivity {
        val flow = openFromTheTeamSection(R.id.share_groups_button, "multipleGroupSharingFeature")
        val search = flow.findViewById<TextView>(R.id.search_field)
        // The first, empty search runs beside a typed one; the typed one starts once the first has shown every group.
        waitWhile { texts(flow, R.id.group_list_view).size != 2 * App.getInstance().groupDBAdapter.itemListWhichNotDeleted.size }
        search.text = titles.first()
        // The typed search leaves one row, so two texts.
        waitWhile { texts(flow, R.id.group_list_view).size != 2 }
        assertEquals(listOf(titles.first(), "No hosts"), texts(flow, R.id.group_list_view))
        clickRow(flow, titles.first())
        search.text = ""
        // Clearing the search brings every group back, so the remaining titles can be found among
        // the laid-out rows.
        waitWhile { texts(flow, R.id.group_list_view).size != 2 * App.getInstance().groupDBAdapter.itemListWhichNotDeleted.size }
        titles.drop(1).forEach { clickRow(flow, it) }
        flow.findViewById<View>(R.id.share_button).performClick()
        idle()
        // Each poll also runs the syncs the sharing started, until the flow leaves the processing
        // screen.
        waitWhile { DeviceSyncTest.runStartedSyncs(); destination(flow) == R.id.multipleGroupSharingProcessFragment }
        // Every shared title must match exactly one stored group, and that group must be shared.
        titles.forEach { title ->
            assertTrue(App.getInstance().groupDBAdapter.itemListWhichNotDeleted.single { it.title == title }.isShared)
        }
        return flow
    }

    /** Opens the flow from the main window's team section while the window's start-up sync is still queued. */
    private fun openFromTheTeamSection(button: Int, action: String): FragmentNavigationContainerActivity {
        val window = MainWindowSectionsTest.openWindow()
        window.onDrawerClick(null)
        // Drained after onDrawerClick so its posted work has run before the button is looked up.
        idle()
        window.findViewById<View>(button).performClick()
        val intent = shadowOf(window).nextStartedActivity
        assertEquals(action, intent.action)
        // Built from the recorded intent, since Robolectric does not launch started activities,
        // and idled once so its first screen is in place.
        return Robolectric.buildActivity(FragmentNavigationContainerActivity::class.java, intent).setup().get().also { idle() }
    }

    private fun clickRow(flow: FragmentNavigationContainerActivity, title: String) {
        // single throws unless exactly one laid-out row has the title, so the row must be on
        // screen and its title unique.
        val list = flow.findViewById<RecyclerView>(R.id.group_list_view)
        (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.header_text).text.toString() == title }.performClick()
        idle()
    }

    /** The invited colleague accepts and, on a device of their own, pulls the hosts list: its group rows. */
    private fun memberSeesAfterSync(owner: Accounts.Account): List<String> {
        // Runs the owner's pending syncs first, so what was shared is on the server before the
        // member pulls.
        DeviceSyncTest.runStartedSyncs()
        val member = server.accounts.create("dev@example.com", "id-2", "c2FsdA==", "0abc")
        // The member account is created under the invited email; accept must return true for the
        // test to go on.
        assertTrue(TeamMembership.accept(owner, member))
        DeviceSyncTest.becomeAnotherDevice()
        ApiKey(member.email, member.apiKey, "c2FsdA==", "aG1hYw==").saveApiKey(AppSettings.getInstance().keyValueStorage)
        // Clears the owner flag set by teamOwner, so this device holds the member's key without
        // the owner's role.
        AppSettings.getInstance().preferences.edit().putBoolean("key_is_team_owner", false).apply()
        val hosts = HostsSectionTest()
        val list = hosts.openHosts()
        ContainerViewModeTest.pull(list.requireView().findViewById(R.id.swipe_refresh_layout))
        DeviceSyncTest.runStartedSyncs()
        return hosts.rows().drop(1)
    }

    private fun destination(flow: FragmentNavigationContainerActivity) =
        Navigation.findNavController(flow, R.id.main_content).currentDestination?.id

    /** The texts of the list's laid-out rows. */
    private fun texts(flow: FragmentNavigationContainerActivity, listId: Int): List<String> {
        // Empty while the list is not in the current layout, so waiting on isEmpty also waits for
        // its screen. The list is laid out at 1000 by 2000 pixels so its rows are child views.
        val list = flow.findViewById<RecyclerView>(listId) ?: return emptyList()
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        // Collects the non-empty texts of a view tree depth first; blank text views add nothing.
        fun of(view: View): List<String> = when (view) {
            is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
            is android.view.ViewGroup -> (0 until view.childCount).flatMap { of(view.getChildAt(it)) }
            else -> emptyList()
        }
        return of(list)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls busy every 20 ms, draining the main looper each time, for at most 30 s.
     */
    private fun waitWhile(busy: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (busy() && System.currentTimeMillis() < deadline) {
            idle()
            Thread.sleep(20)
        }
    }
}
