package com.server.auditor.ssh.client.fragments

import accountserver.AccountServerRule
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.fragments.hostngroups.ContainerViewModeTest
import com.server.auditor.ssh.client.fragments.hostngroups.HostEditorsTest.waitFor
import com.server.auditor.ssh.client.fragments.hostngroups.HostsSectionTest
import com.server.auditor.ssh.client.navigation.GroupSharingActivity
import com.server.auditor.ssh.client.start.NotificationsListTest
import com.server.auditor.ssh.client.synchronization.DeviceSyncTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import org.robolectric.shadows.ShadowLooper

/**
 * A colleague who joined the team signs in and waits for the team key: the owner, signed in on another device, is shown
 * the grant-access sheet in the main window, which comes back made again from the account password screen that it asked
 * for, grants, is not asked again when the window comes back to the front, and the colleague's device then opens the
 * team's shared hosts.
 */
@RunWith(RobolectricTestRunner::class)
class ConfirmAccessPopUpTest {
    @get:Rule
    val server = AccountServerRule()

    @Test
    fun theOwnerGrantsAccessFromTheSheetAndTheMemberOpensTheSharedHosts() {
        val controller = NotificationsListTest.anOwnerWithAWaitingMember(server)
        HostsSectionTest.addHost("db.example", "db", GroupDBModel("prod").apply { isShared = true })
        DeviceSyncTest.runStartedSyncs()
        // Back from the account password screen, the window made again shows the sheet.
        val window = controller.get()
        waitFor { sheet(window)?.isResumed == true }
        val view = sheet(window)!!.requireView()
        assertEquals("dev@example.com", view.findViewById<TextView>(R.id.member_email)!!.text.toString())
        view.findViewById<View>(R.id.confirm_button)!!.performClick()
        waitFor { sheet(window) == null }
        // The window goes to the back and comes to the front again: the granted member is not asked for again.
        controller.pause().stop().restart().resume()
        ShadowLooper.idleMainLooper()
        assertNull(sheet(window))

        DeviceSyncTest.becomeAnotherDevice()
        DeviceSyncTest.signInOnTheScreens("dev@example.com", "member pw")
        val hosts = HostsSectionTest()
        val list = hosts.openHosts()
        ContainerViewModeTest.pull(list.requireView().findViewById(R.id.swipe_refresh_layout))
        DeviceSyncTest.runStartedSyncs()
        hosts.row("prod").performClick()
        assertEquals(listOf("Hosts", "db"), hosts.rows())
    }

    @Test
    fun aRotationOfTheSharingScreenShowsTheSheetOnceInTheScreenMadeAgain() {
        val window = NotificationsListTest.anOwnerWithAWaitingMember(server).get()
        DeviceSyncTest.runStartedSyncs()
        val staging = App.getInstance().groupDBAdapter.add(GroupDBModel("staging"))
        GroupSharingActivity.launcher.startMoveGroupAndShare(window, App.getInstance().groupDBAdapter.getItemByLocalId(staging))
        val started = generateSequence { Shadows.shadowOf(window).nextStartedActivityForResult.intent }
            .first { it.component?.className == GroupSharingActivity::class.java.name }
        val sharing = Robolectric.buildActivity(GroupSharingActivity::class.java, started).setup()
        waitFor { sheet(sharing.get())?.isResumed == true }
        // A rotation re-creates the screen and its fragments; the sheet's callback went with the old screen, and the
        // new one asks again.
        sharing.recreate()
        val screen = sharing.get()
        waitFor { screen.supportFragmentManager.fragments.count { it is ConfirmAccessPopUpDialog } == 1 && sheet(screen)!!.isResumed }
        ShadowLooper.idleMainLooper()
        assertEquals(1, screen.supportFragmentManager.fragments.count { it is ConfirmAccessPopUpDialog })
        assertEquals("dev@example.com", sheet(screen)!!.requireView().findViewById<TextView>(R.id.member_email)!!.text.toString())
    }

    companion object {
        fun sheet(window: FragmentActivity) =
            window.supportFragmentManager.findFragmentByTag("GrantAccessBottomSheetDialogFragment") as DialogFragment?
    }
}
