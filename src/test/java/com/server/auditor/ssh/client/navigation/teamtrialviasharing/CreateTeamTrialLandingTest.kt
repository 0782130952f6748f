package com.server.auditor.ssh.client.navigation.teamtrialviasharing

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.navigation.FragmentNavigationContainerActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The team landing the host editor opens to share a group: it offers creating a team unless the account's features say otherwise. */
@RunWith(RobolectricTestRunner::class)
class CreateTeamTrialLandingTest {

    private fun landing(source: String = "GROUP_SHARING", groupId: Long = 5): FragmentNavigationContainerActivity {
        val intent = Intent(TermiusApplication.getTermiusAppContext(), FragmentNavigationContainerActivity::class.java)
        intent.action = "teamTrialViaSharingFeature"
        intent.putExtras(CreateTeamTrialLandingArgs.Builder().setSource(source).setHostId(groupId).setTitle("Production").build().toBundle())
        val activity = Robolectric.buildActivity(FragmentNavigationContainerActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun sharingAHostWithoutAGroupNamesTheNewGroupAndThenTheTeam() {
        val activity = landing("HOST_SHARING", -1)
        val button = activity.findViewById<TextView>(R.id.after_switch_create_team_button)
        assertEquals("Create a team", button.text.toString())

        button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Shared Group", activity.findViewById<TextView>(R.id.group_name_edit_field).text.toString())
        activity.findViewById<TextView>(R.id.continue_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val teamName = activity.findViewById<TextView>(R.id.person_name_edit_field)
        val next = activity.findViewById<TextView>(R.id.continue_button)
        teamName.text = "  "
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, next.isEnabled)
        teamName.text = "Ops"
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, next.isEnabled)
    }
}
