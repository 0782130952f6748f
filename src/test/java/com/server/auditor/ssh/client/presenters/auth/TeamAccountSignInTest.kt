package com.server.auditor.ssh.client.presenters.auth

import accountserver.AccountServerRule
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.preference.Preference
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.fragments.hostngroups.HostsSectionTest
import com.server.auditor.ssh.client.fragments.loginregistration.LoginActivity
import com.server.auditor.ssh.client.navigation.NavigationRouterActivity
import com.server.auditor.ssh.client.settings.SettingsScreenTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A team account signed in from the settings gets the team's offers the server answers it. */
@RunWith(RobolectricTestRunner::class)
class TeamAccountSignInTest {
    @get:Rule
    val server = AccountServerRule()

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun aTeamOwnerSignedInIsOfferedToShareAHostWithTheTeam() {
        // The account (its password's hex sent as the screens send it) owns a team on the server.
        server.signUp("owner@example.com", AccountServerRule.typed("secret pw"))
        server.accounts.byEmail("owner@example.com").apply { plan = "Team"; userType = "Team owner" }
        HostsSectionTest.addHost("db.example", "db", null)
        HostsSectionTest.addHost("web.example", "web", null)
        // The back-up-and-sync offer would take the button's place: it was taken up on this device, from its promo.
        val promo = Intent(RuntimeEnvironment.getApplication(), NavigationRouterActivity::class.java).setAction("backupAndSyncFlow")
        Robolectric.buildActivity(NavigationRouterActivity::class.java, promo).setup().get().findViewById<View>(R.id.setup_secure_sync_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Settings > the account row signs in.
        val settings = SettingsScreenTest.openSettings(SettingsScreenTest.openMainWindow())
        settings.findPreference<Preference>(settings.getString(R.string.settings_key_login))!!.performClick()
        val intent = shadowOf(settings.requireActivity()).nextStartedActivityForResult.intent
        val login = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        login.findViewById<EditText>(R.id.edit_text_login).setText("owner@example.com")
        login.findViewById<View>(R.id.next_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        login.findViewById<EditText>(R.id.edit_text_password).setText("secret pw")
        login.findViewById<View>(R.id.next_button).performClick()
        idleUntil { login.isFinishing && AppSettings.getInstance().hasTeam() }
        assertTrue(AppSettings.getInstance().isTeamOwner)

        // The host editor of a host at the top offers sharing it with the team.
        val hosts = HostsSectionTest()
        val list = hosts.openHosts()
        hosts.select(list, "db", R.id.edit)
        shadowOf(Looper.getMainLooper()).idle()
        val editor = list.requireActivity().supportFragmentManager.findFragmentById(R.id.content_frame)!!.requireView()
        assertEquals(View.VISIBLE, editor.findViewById<View>(R.id.sync_button_container).visibility)
        assertEquals(login.getString(R.string.share_host_with_team), (editor.findViewById<View>(R.id.save_button) as android.widget.TextView).text.toString())
    }
}
