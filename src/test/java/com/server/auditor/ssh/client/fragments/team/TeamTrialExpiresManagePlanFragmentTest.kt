/*
 * Gives the fake server's account, signed in with loggedIn set to false, a "Team Trial" plan and
 * one pending invitation in its profile. It also stores two local groups, only one of them shared.
 * The test opens the container activity with the manage-plan action and a team id, then polls the
 * main looper until the members list has two rows. It checks that only the shared group is listed,
 * and that the owner comes first, then the invitee. It expects the account button to start a VIEW
 * intent ending in the owner's e-mail query, and the decide-later button to finish the activity.
 */
package com.server.auditor.ssh.client.fragments.team

import accountserver.AccountServerRule
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.navigation.FragmentNavigationContainerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The team trial's plan screen, as the container activity opens it for its "manage plan" action. */
@RunWith(RobolectricTestRunner::class)
class TeamTrialExpiresManagePlanFragmentTest {
    @get:Rule
    val server = AccountServerRule()

    @Before
    fun setUp() {
        val account = server.signIn("owner@example.com", loggedIn = false)
        account.plan = "Team Trial"
        // The invitation entry is expected to show as the second member row, after the owner.
        account.profile["team/invitations/dev@example.com"] = JsonObject()
        // "Private" is not flagged shared, so the list check proves that unshared groups are left
        // out.
        App.getInstance().groupDBAdapter.add(GroupDBModel("Production", null, null, null).apply { isShared = true })
        App.getInstance().groupDBAdapter.add(GroupDBModel("Private", null, null, null))
    }

    /**
     * Reads the view with the given id from each child the list has attached. Rows that are not
     * laid out are not children and are not read.
     */
    private fun texts(list: RecyclerView, id: Int) = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id).text.toString() }

    @Test
    fun theScreenListsTheSharedGroupsAndMembersAndItsPlanChoiceOpensTheAccountPageOrCloses() {
        // An activity that handles https VIEW intents is registered in the shadow package manager,
        // so the account page's intent has somewhere to resolve.
        val browser = ComponentName("org.example.browser", "Browser")
        shadowOf(TermiusApplication.getTermiusAppContext().packageManager).apply {
            addActivityIfNotPresent(browser)
            addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataScheme("https")
            })
        }
        val intent = Intent(TermiusApplication.getTermiusAppContext(), FragmentNavigationContainerActivity::class.java)
            .setAction("teamTrialManagePlanFeature").putExtra("teamId", 5L)
        val activity = Robolectric.buildActivity(FragmentNavigationContainerActivity::class.java, intent).setup().get()
        // Clears what setup started, so that nextStartedActivity below returns the intent from the
        // button click.
        shadowOf(activity).clearNextStartedActivities()
        val members = activity.findViewById<RecyclerView>(R.id.team_members_list)
        // Members load asynchronously. The loop idles the looper and sleeps for up to 30 s until
        // two rows appear. On timeout the list assertion reports the shortfall.
        val deadline = System.currentTimeMillis() + 30_000
        while (members.childCount < 2 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals(listOf("Production"), texts(activity.findViewById(R.id.shared_groups_list), R.id.header_text))
        assertEquals(listOf("owner@example.com", "dev@example.com"), texts(members, R.id.member_email))

        activity.findViewById<TextView>(R.id.account_management_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The !! fails the test if the started intent carries no data URI.
        assertTrue(opened.dataString!!.endsWith("email=owner@example.com"))

        activity.findViewById<TextView>(R.id.decide_later_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
}
