package com.server.auditor.ssh.client.synchronization

import accountserver.AccountServerRule
import accountserver.team.TeamMembership
import android.view.View
import com.google.gson.JsonObject
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.fragments.ConfirmAccessPopUpTest.Companion.sheet
import com.server.auditor.ssh.client.fragments.hostngroups.ContainerViewModeTest
import com.server.auditor.ssh.client.fragments.hostngroups.HostEditorsTest.waitFor
import com.server.auditor.ssh.client.fragments.hostngroups.HostsSectionTest
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * A team member signed in on a device while waiting for the team key; the owner grants it from another device, and the
 * member's next sync on the same device brings the key and the items shared with the team.
 */
@RunWith(RobolectricTestRunner::class)
class TeamKeySyncTest {
    @get:Rule
    val server = AccountServerRule()

    @Test
    fun aMemberSignedInWhileWaitingGetsTheGrantedKeyByASyncAndSeesTheSharedHosts() {
        val newDevice = thisDevice()
        val owner = server.signIn("owner@example.com", "owner pw", false)
        owner.plan = "Team"
        owner.userType = "Team owner"
        owner.profile["team/invitations/dev@example.com"] = JsonObject()
        val member = server.signIn("dev@example.com", "member pw", false)
        assertTrue(TeamMembership.accept(owner, member))
        // The owner's device: the sign-in makes the team key, and a group shared with the team gets a host; its syncs keep the key.
        DeviceSyncTest.signInOnTheScreens("owner@example.com", "owner pw").pause().stop().destroy()
        HostsSectionTest.addHost("db.example", "db", GroupDBModel("prod").apply { isShared = true })
        DeviceSyncTest.runStartedSyncs()
        val teamKey = owner.profile["team/encryption-key/"].toString()
        val ownerDevice = thisDevice()

        // The member's own device signs in and syncs while the team key is not granted: it makes none of its own.
        newDevice()
        DeviceSyncTest.becomeAnotherDevice()
        DeviceSyncTest.signInOnTheScreens("dev@example.com", "member pw").pause().stop().destroy()
        DeviceSyncTest.runStartedSyncs()
        assertFalse(member.profile.containsKey("team/encryption-key/"))
        val memberDevice = thisDevice()

        // The owner grants from the sheet of the main window.
        ownerDevice()
        val controller = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup()
        waitFor { sheet(controller.get())?.isResumed == true }
        sheet(controller.get())!!.requireView().findViewById<View>(R.id.confirm_button).performClick()
        waitFor { sheet(controller.get()) == null }
        controller.pause().stop().destroy()
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices()

        // Back on the member's device, pulling the hosts list down syncs.
        memberDevice()
        val hosts = HostsSectionTest()
        val list = hosts.openHosts()
        ContainerViewModeTest.pull(list.requireView().findViewById(R.id.swipe_refresh_layout))
        DeviceSyncTest.runStartedSyncs()
        hosts.row("prod").performClick()
        assertEquals(listOf("Hosts", "db"), hosts.rows())
        assertEquals(teamKey, owner.profile["team/encryption-key/"].toString())
    }

    /**
     * This device's settings as its files keep them. One process holds one device: the step returned makes it this device
     * again, after it was used as another account's device (its database stays as that one left it).
     */
    private fun thisDevice(): () -> Unit {
        val app = RuntimeEnvironment.getApplication()
        fun files() = File(app.dataDir, "shared_prefs").list()!!.map { it.removeSuffix(".xml") }
        val kept = files().associateWith { app.getSharedPreferences(it, 0).all.toMap() }
        return {
            files().forEach { name ->
                val editor = app.getSharedPreferences(name, 0).edit().clear()
                kept[name].orEmpty().forEach { (key, value) ->
                    when (value) {
                        is String -> editor.putString(key, value)
                        is Boolean -> editor.putBoolean(key, value)
                        is Int -> editor.putInt(key, value)
                        is Long -> editor.putLong(key, value)
                        is Float -> editor.putFloat(key, value)
                        is Set<*> -> editor.putStringSet(key, value.map { it.toString() }.toSet())
                    }
                }
                editor.commit()
            }
        }
    }
}
