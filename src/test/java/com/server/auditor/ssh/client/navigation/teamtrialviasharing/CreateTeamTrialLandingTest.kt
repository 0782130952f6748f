/*
 * Covers the team trial landing reached by sharing: which button it shows, and what a click does
 * for an account that can't create a team, one that already has a team, and one that may create
 * one. It also runs the full sign-up from a host's share button through to an invited colleague.
 * AppSettings flags decide the branch, so each test sets them before building any activity.
 * shareFromTheHostEditor and waitWhile are public so CreateTeamTrialChooseGroupTest can use them.
 * Navigation is checked through the NavController's current destination. The longest test starts
 * its own AccountServerRule and drains started syncs through DeviceSyncTest.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing

import accountserver.AccountServerRule
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.view.ActionMode
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.fragments.hostngroups.ContainerViewMode
import com.server.auditor.ssh.client.fragments.hostngroups.HostsSectionTest
import com.server.auditor.ssh.client.navigation.FragmentNavigationContainerActivity
import com.server.auditor.ssh.client.synchronization.DeviceSyncTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The team landing that the host editor's share button and the hosts list's share item open: it offers creating a team unless the account's features say otherwise. */
@RunWith(RobolectricTestRunner::class)
class CreateTeamTrialLandingTest {

    /**
     * Builds the landing straight from an intent, without the host editor, with arguments for
     * group sharing, host 5 and the title Production. Activities started during setup are cleared,
     * so a later nextStartedActivity read sees only what the test's own click launched.
     */
    fun landing(): FragmentNavigationContainerActivity {
        val intent = Intent(TermiusApplication.getTermiusAppContext(), FragmentNavigationContainerActivity::class.java)
        intent.action = "teamTrialViaSharingFeature"
        intent.putExtras(CreateTeamTrialLandingArgs.Builder().setSource("GROUP_SHARING").setHostId(5).setTitle("Production").build().toBundle())
        val activity = Robolectric.buildActivity(FragmentNavigationContainerActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(activity).clearNextStartedActivities()
        return activity
    }

    @Test
    fun whenTheAccountMayNotCreateATeamItOpensTheOwnersAccountPage() {
        // commit writes synchronously, so the flag is in place before the landing reads it. With
        // the promo off and a team owner stored, the button must read Switch to the team plan.
        AppSettings.getInstance().insensitiveKeyValueRepository.edit().putBoolean("authorized_feature_show_create_team_promo", false).commit()
        AppSettings.getInstance().setTeamOwner("owner@example.com".toByteArray())
        // Robolectric's package manager starts with no browser. Registering an activity for https
        // VIEW intents gives the click's page intent an activity to resolve to.
        val browser = ComponentName("org.example.browser", "Browser")
        shadowOf(TermiusApplication.getTermiusAppContext().packageManager).apply {
            addActivityIfNotPresent(browser)
            addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataScheme("https")
            })
        }
        val activity = landing()
        val button = activity.findViewById<TextView>(R.id.after_switch_create_team_button)
        assertEquals("Switch to the team plan", button.text.toString())

        button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The address opened carries the team owner's e-mail stored above.
        assertEquals(true, opened.dataString!!.contains("owner@example.com"))
    }

    /**
     * From the main window: a team's account that is offered a team (its owner) still sees the editor's share button; the
     * landing passes such an account at once (result 1002).
     */
    @Test
    fun theHostEditorsShareButtonPassesATeamsAccountAtOnce() {
        // apply updates the in-memory preferences at once even though the disk write is deferred,
        // so the landing built below already sees the team flag.
        AppSettings.getInstance().preferences.edit().putBoolean("key_account_has_team", true).apply()
        twoHosts()
        val intent = shareFromTheHostEditor("db")
        val args = CreateTeamTrialLandingArgs.fromBundle(intent.extras!!)
        // db was added with no group, so sharing from its editor carries no group, stored as -1.
        assertEquals(listOf("HOST_SHARING", -1L), listOf(args.sharingKey, args.sharingGroupId))
        val landing = Robolectric.buildActivity(FragmentNavigationContainerActivity::class.java, intent).setup().get()
        // For a team account the landing finishes without any tap, so the test only pumps the
        // looper until it is finishing.
        waitWhile { !landing.isFinishing }
        assertEquals(1002, shadowOf(landing).resultCode)
    }

    /** Signed in and offered a team: the hosts section opens the groups of [path], then its last host's editor, whose share button is tapped. */
    fun shareFromTheHostEditor(vararg path: String): Intent {
        // The flags are set before the hosts list opens. Each name before the last is a group row
        // clicked in turn, and the last is the host whose edit action is chosen. The editor's sync
        // button container must be visible before save_button is clicked. The landing intent is
        // then taken from the activities the list's activity started for result.
        offerATeam()
        val hosts = HostsSectionTest()
        val list = hosts.openHosts()
        path.dropLast(1).forEach { hosts.row(it).performClick() }
        hosts.select(list, path.last(), R.id.edit)
        val editor = list.requireActivity().supportFragmentManager.findFragmentById(R.id.content_frame)!!.requireView()
        assertEquals(View.VISIBLE, editor.findViewById<View>(R.id.sync_button_container).visibility)
        editor.findViewById<View>(R.id.save_button).performClick()
        // generateSequence stops at the first null. If no intent with the team trial action was
        // started, first throws NoSuchElementException.
        return generateSequence { shadowOf(list.requireActivity()).nextStartedActivityForResult?.intent }
            .first { it.action == "teamTrialViaSharingFeature" }
    }

    private fun twoHosts() {
        HostsSectionTest.addHost("db.example", "db", null)
        HostsSectionTest.addHost("web.example", "web", null)
    }

    /**
     * commit makes both flags readable before any screen is built. The account is marked signed in
     * without contacting a server.
     */
    private fun offerATeam() {
        val settings = AppSettings.getInstance()
        settings.setLoggedIn(true)
        settings.insensitiveKeyValueRepository.edit().putBoolean("authorized_feature_show_create_team_promo", true)
            .putBoolean("backup_and_sync_promo_dismissed", true).commit()
    }

    /**
     * From the hosts list: the share item of a group, shown to a signed-in account without a team as the team's promotion,
     * opens this landing with that group, which goes on to naming the team.
     */
    @Test
    fun theHostsListsShareItemOpensTheLandingWithTheGroup() {
        offerATeam()
        val groups = App.getInstance().groupDBAdapter
        val ops = groups.add(GroupDBModel("ops", null, null, null))
        // db sits inside ops and web at the root, so ops is a group holding one host.
        HostsSectionTest.addHost("db.example", "db", groups.getItemByLocalId(ops))
        HostsSectionTest.addHost("web.example", "web", null)
        val hosts = HostsSectionTest()
        val list = hosts.openHosts()
        assertTrue(hosts.row("ops").performLongClick())
        // The long click starts an action mode held in ContainerViewMode's private selection
        // field. It is read by reflection to reach its menu.
        val menu = (ContainerViewMode::class.java.getDeclaredField("selection").apply { isAccessible = true }.get(list) as ActionMode).menu
        assertTrue(menu.findItem(R.id.share_group).isVisible)
        // performIdentifierAction runs the item's handler as a tap would. The landing it starts is
        // read from the host list's activity.
        menu.performIdentifierAction(R.id.share_group, 0)

        val intent = shadowOf(list.requireActivity()).nextStartedActivity
        val args = CreateTeamTrialLandingArgs.fromBundle(intent.extras!!)
        // Group sharing carries the new group's local id and its name.
        assertEquals(listOf("GROUP_SHARING", ops, "ops"), listOf(args.sharingKey, args.sharingGroupId, args.groupNameKey))
        val landing = Robolectric.buildActivity(FragmentNavigationContainerActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        landing.findViewById<TextView>(R.id.after_switch_create_team_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Unlike sharing an ungrouped host, which first asks for a group name, the create click
        // here goes straight to company details.
        assertEquals(R.id.createTeamTrialCompanyDetails, Navigation.findNavController(landing, R.id.main_content).currentDestination?.id)
    }

    /**
     * From the main window: a signed-in account without a team, with two hosts, taps the share button of a host's editor.
     * The landing names the new group, then the team (a blank name doesn't go on), the account step makes the team's
     * account (the loading step signs it up with its team trial), then a colleague is invited by e-mail and listed as
     * invited. The app runs the sync services it starts, as Android would.
     */
    @Test
    fun anAccountWithoutATeamSharesAHostThroughTheLandingIntoATeamTrial() {
        // This test starts its own rule rather than using a @get:Rule field, and use closes it
        // when the block ends.
        AccountServerRule().start().use { server ->
            server.signIn()
            twoHosts()
            val activity = Robolectric.buildActivity(FragmentNavigationContainerActivity::class.java, shareFromTheHostEditor("db")).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            val button = activity.findViewById<TextView>(R.id.after_switch_create_team_button)
            assertEquals("Create a team", button.text.toString())
            button.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // The group name field starts with a default name.
            assertEquals("Shared Group", activity.findViewById<TextView>(R.id.group_name_edit_field).text.toString())
            activity.findViewById<TextView>(R.id.continue_button).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val next = activity.findViewById<TextView>(R.id.continue_button)
            // A name of only spaces must leave continue disabled. idle runs posted work before the
            // enabled state is checked.
            activity.findViewById<TextView>(R.id.person_name_edit_field).text = "  "
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(false, next.isEnabled)
            activity.findViewById<TextView>(R.id.person_name_edit_field).text = "Ops"
            shadowOf(Looper.getMainLooper()).idle()
            activity.findViewById<TextView>(R.id.continue_button).performClick()
            shadowOf(Looper.getMainLooper()).idle()

            val controller = Navigation.findNavController(activity, R.id.main_content)
            assertEquals(R.id.createTeamTrialAccount, controller.currentDestination?.id)
            activity.findViewById<TextView>(R.id.editTextLogin).text = "owner@example.com"
            activity.findViewById<TextView>(R.id.editTextPassword).text = "violet tractor 7 quietly sings"
            val create = activity.findViewById<TextView>(R.id.continue_button)
            // Waits for the create button to enable, instead of assuming it is enabled as soon as
            // both fields are filled.
            waitWhile { !create.isEnabled }
            create.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(R.id.createTeamTrialLoading, controller.currentDestination?.id)

            // Each pass runs the sync services the loading step started, then checks whether
            // navigation has left the loading step. After that, the new account, its plan and the
            // team name are checked on the server and in AppSettings.
            waitWhile { DeviceSyncTest.runStartedSyncs(); controller.currentDestination?.id == R.id.createTeamTrialLoading }
            val created = server.accounts.byEmail("owner@example.com")
            assertEquals("Team Trial", created.plan)
            assertEquals("Ops", (created.profile["team/"] as com.google.gson.JsonObject).get("name").asString)
            // teamName is stored as bytes. Kotlin's String constructor decodes them as UTF-8 for
            // the comparison.
            assertEquals("Ops", String(AppSettings.getInstance().teamName))
            assertEquals(R.id.createTeamTrialInviteColleagues, controller.currentDestination?.id)

            activity.findViewById<TextView>(R.id.invite_member_input_field).text = "dev@example.com"
            shadowOf(Looper.getMainLooper()).idle()
            activity.findViewById<View>(R.id.invite_button).performClick()
            val invited = activity.findViewById<RecyclerView>(R.id.emails_list)
            // The sent label appears in the row only after the invitation call completes, so the
            // list is re-read until it shows up.
            waitWhile { !texts(invited).contains(activity.getString(R.string.invite_member_sent)) }
            assertEquals(listOf("dev@example.com", activity.getString(R.string.invite_member_sent)), texts(invited))
            // The server records each invitation under a key that ends with the invited address.
            assertEquals(true, created.profile.containsKey("team/invitations/dev@example.com"))
        }
    }

    /** The texts of the list's laid-out rows. */
    private fun texts(list: RecyclerView): List<String> {
        // RecyclerView creates rows only during layout, so it is measured and laid out at a fixed
        // 1000 by 2000 before its children are read. Rows that don't fit in that height are
        // missed, and empty texts are dropped.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        fun of(view: View): List<String> = when (view) {
            is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
            is ViewGroup -> (0 until view.childCount).flatMap { of(view.getChildAt(it)) }
            else -> emptyList()
        }
        return of(list)
    }

    /**
     * Fully idles the main looper between checks and sleeps 20 ms so background threads can
     * progress. After 30 seconds it returns without failing, so the caller's next assertion
     * reports the timeout.
     */
    fun waitWhile(busy: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (busy() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
