package com.server.auditor.ssh.client.fragments

import accountserver.AccountServerRule
import accountserver.Accounts
import accountserver.team.TeamMembership
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.fragments.hostngroups.ContainerViewModeTest
import com.server.auditor.ssh.client.fragments.hostngroups.HostsSectionTest
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.server.auditor.ssh.client.security.EncryptionHelper
import com.server.auditor.ssh.client.settings.SettingsScreenTest
import com.server.auditor.ssh.client.synchronization.DeviceSyncTest
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey
import com.server.auditor.ssh.client.synchronization.retrofit.EncryptedPersonalKeySet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * A colleague who joined the team and signed in waits for the team key: the owner, opening the Notifications, is shown the
 * grant-access sheet, grants, and the colleague's device then opens the team's shared hosts.
 */
@RunWith(RobolectricTestRunner::class)
class ConfirmAccessPopUpTest {
    @get:Rule
    val server = AccountServerRule()

    @Test
    fun theOwnerGrantsAccessFromTheNotificationsAndTheMemberOpensTheSharedHosts() {
        val owner = server.accounts.create("owner@example.com", "id-1", "c2FsdA==", "0abc")
        owner.plan = "Team"
        owner.userType = "Team owner"
        owner.profile["team/invitations/dev@example.com"] = JsonObject()
        val member = server.accounts.create("dev@example.com", "id-2", "c2FsdA==", "0abc")
        assertTrue(TeamMembership.accept(owner, member))
        signIn(member, isOwner = false)

        DeviceSyncTest.becomeAnotherDevice()
        signIn(owner, isOwner = true)
        AppSettings.getInstance().setSyncEnabled(true)
        HostsSectionTest.addHost("db.example", "db", GroupDBModel("prod").apply { isShared = true })
        DeviceSyncTest.runStartedSyncs()
        val controller = SettingsScreenTest.openMainWindow()
        val window = controller.get()
        window.onSecondDrawerViewClick(null)
        waitFor { ServiceLocator.instance.navigationPresenter.getInAppMessages().value?.inAppMessages?.isNotEmpty() == true }
        // Not over the Notifications: the sheet shows once the owner is back in a section and the window comes back to the front.
        assertEquals(null, sheet(window))
        window.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.hosts_section
        controller.pause().resume()
        waitFor { sheet(window)?.isResumed == true }
        val view = sheet(window)!!.requireView()
        assertEquals("dev@example.com", view.findViewById<TextView>(R.id.member_email)!!.text.toString())
        view.findViewById<View>(R.id.confirm_button)!!.performClick()
        waitFor { sheet(window) == null }
        assertTrue(member.profile.containsKey("team/encryption-key/"))

        DeviceSyncTest.becomeAnotherDevice()
        signIn(member, isOwner = false)
        val hosts = HostsSectionTest()
        val list = hosts.openHosts()
        ContainerViewModeTest.pull(list.requireView().findViewById(R.id.swipe_refresh_layout))
        DeviceSyncTest.runStartedSyncs()
        assertEquals(listOf("Groups", "prod"), hosts.rows())
    }

    /**
     * The account signs in on this device with the key set the server answers, as the sign-in does: its keys set up
     * (the team key created by an owner, pulled by a member).
     */
    private fun signIn(account: Accounts.Account, isOwner: Boolean) {
        val apiKey = ApiKey(account.email, account.apiKey, "c2FsdHNhbHRzYWx0c2FsdA==", "aG1hY2htYWNobWFjaG1hYw==")
        apiKey.personalKeySet = (account.profile["account/key-set/"] as JsonObject?)?.let { Gson().fromJson(it, EncryptedPersonalKeySet::class.java) }
        apiKey.saveApiKey(AppSettings.getInstance().keyValueStorage)
        AppSettings.getInstance().setLoggedIn(true)
        AppSettings.getInstance().preferences.edit().putBoolean("key_account_has_team", true)
            .putBoolean("key_is_team_owner", isOwner).putInt("team_id", owner(account).id).apply()
        var stored = false
        EncryptionHelper().generateEncryption(apiKey, "70617373776f7264".toByteArray(), owner(account).id, { stored = true },
            object : EncryptionHelper.ErrorCallback {
                override fun onError(message: String) = throw AssertionError(message)
            })
        waitFor { stored }
    }

    private fun owner(account: Accounts.Account) = account.teamOwner ?: account

    private fun sheet(window: SshNavigationDrawerActivity) =
        window.supportFragmentManager.findFragmentByTag("GrantAccessBottomSheetDialogFragment") as DialogFragment?

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        assertTrue(condition())
    }
}
