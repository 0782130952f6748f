/*
 * Builds a group tree in the local database: Production with one host, and a db subgroup with two
 * more. It then reuses CreateTeamTrialLandingTest's helper to tap the share button in web's
 * editor. The landing arguments must carry host sharing plus Production's id and name. The
 * landing's button then leads to a step whose header names the group and whose footer counts its
 * hosts. The expected 3 is web plus db1 and db2, so the count passes only if hosts of subgroups
 * are included.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing

import android.os.Looper
import android.widget.TextView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.navigation.FragmentNavigationContainerActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The share button in the editor of a host of a root group (from the main window): the team landing's next step names the group and counts its hosts, those of its subgroups too. */
@RunWith(RobolectricTestRunner::class)
class CreateTeamTrialChooseGroupTest {

    @Test
    fun theGroupToShareIsShownWithTheHostsOfItsSubgroups() {
        val app = App.getInstance()
        val prod = app.groupDBAdapter.add(GroupDBModel("Production", null, null, null))
        val db = app.groupDBAdapter.add(GroupDBModel("db", prod, null, null))
        app.hostDBAdapter.add(HostDBModel("web.example", "web", prod, null, null, null))
        app.hostDBAdapter.add(HostDBModel("db1.example", "db1", db, null, null, null))
        app.hostDBAdapter.add(HostDBModel("db2.example", "db2", db, null, null, null))
        // CreateTeamTrialLandingTest has no fields, so a fresh instance serves only to reach its
        // public helpers.
        val landingTest = CreateTeamTrialLandingTest()
        val intent = landingTest.shareFromTheHostEditor("Production", "web")
        assertEquals(listOf("HOST_SHARING", prod, "Production"), CreateTeamTrialLandingArgs.fromBundle(intent.extras!!).run { listOf(sharingKey, sharingGroupId, groupNameKey) })
        val activity = Robolectric.buildActivity(FragmentNavigationContainerActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<TextView>(R.id.after_switch_create_team_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val hosts = activity.findViewById<TextView>(R.id.footer_text)
        // The footer fills in after a load. waitWhile returns silently after 30 seconds, which
        // leaves the count assertion to report a timeout.
        landingTest.waitWhile { hosts.text.isEmpty() }

        assertEquals("Production", activity.findViewById<TextView>(R.id.header_text).text.toString())
        assertEquals("3 hosts", hosts.text.toString())
    }
}
