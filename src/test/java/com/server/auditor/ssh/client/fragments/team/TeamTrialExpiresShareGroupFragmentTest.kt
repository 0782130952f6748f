/*
 * Opens the container activity with the share-group action, the share-message flag and 3 under
 * "choseExportGroupModel". The subtitle is expected to read "3 days", the same number that was
 * passed. The test types a group name and continues, then polls for up to 30 s until the next
 * screen's shared groups list has a row. It checks the destination and that the database holds
 * exactly one non-deleted, shared group with that name. It then expects the positive button to
 * lead to the invite-colleagues screen.
 */
package com.server.auditor.ssh.client.fragments.team

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.navigation.FragmentNavigationContainerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The team trial's offer to share a group, as the container activity opens it for its "share group" action. */
@RunWith(RobolectricTestRunner::class)
class TeamTrialExpiresShareGroupFragmentTest {

    @Test
    fun theNamedGroupIsMadeSharedAndListedAndItsScreenGoesOnToInvitingColleagues() {
        val intent = Intent(TermiusApplication.getTermiusAppContext(), FragmentNavigationContainerActivity::class.java)
            .setAction("teamTrialShareGroupFeature").putExtra("shareMessageType", true).putExtra("choseExportGroupModel", 3L)
        val activity = Robolectric.buildActivity(FragmentNavigationContainerActivity::class.java, intent).setup().get()
        // Drops any activity starts from setup, so they cannot be mistaken for ones the flow
        // makes.
        shadowOf(activity).clearNextStartedActivities()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.findViewById<TextView>(R.id.expires_info_subtitle).text.contains("3 days"))

        activity.findViewById<TextView>(R.id.group_name_edit_field).text = "Ops"
        activity.findViewById<TextView>(R.id.continue_button).performClick()
        // The controller belongs to the host in main_content, and its current destination shows
        // where the continue button led.
        val controller = Navigation.findNavController(activity, R.id.main_content)
        val deadline = System.currentTimeMillis() + 30_000
        // A lambda, because the list belongs to the next destination's view. It does not exist
        // until navigation, so it is looked up again on each round.
        val list = { activity.findViewById<RecyclerView?>(R.id.shared_groups_list) }
        while ((list()?.childCount ?: 0) == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals(R.id.groupsSuccessfullyShared, controller.currentDestination?.id)
        // single() fails unless exactly one non-deleted group exists. That one group must be named
        // "Ops" and flagged shared.
        val group = App.getInstance().groupDBAdapter.itemListWhichNotDeleted.single()
        assertEquals("Ops", group.title)
        assertTrue(group.isShared)
        assertEquals("Ops", list()!!.getChildAt(0).findViewById<TextView>(R.id.header_text).text.toString())

        activity.findViewById<TextView>(R.id.positive_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.teamTrialExpiresInviteColleagues, controller.currentDestination?.id)
    }
}
