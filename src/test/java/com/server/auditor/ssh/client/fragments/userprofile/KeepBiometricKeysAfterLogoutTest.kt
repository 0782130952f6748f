/*
 * Each test signs in and stores one SSH key with a biometric alias and server id 7. It opens the
 * navigation router graph inside a bare activity, with the start destination switched to the
 * keep-keys screen. It waits until the chosen button is enabled and the description reads the
 * singular form for one key, then clicks. It takes the service intent that the click started, runs
 * SyncIntentService on it by hand, and polls until the account is logged out. Keeping expects the
 * account's host gone and the key left with server id -1. Removing expects no keys at all.
 */
package com.server.auditor.ssh.client.fragments.userprofile

import accountserver.AccountServerRule
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.synchronization.SyncIntentService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The logout step that asks about this device's biometric keys logs the account out, keeping them or not. */
@RunWith(RobolectricTestRunner::class)
class KeepBiometricKeysAfterLogoutTest {
    @get:Rule
    val server = AccountServerRule()

    private val app = App.getInstance()

    @Test
    fun keepingTheKeysLogsTheAccountOutWithItsDataButKeepsTheBiometricKeys() {
        // An account host that logout is expected to remove, in contrast with the key that is
        // kept.
        app.hostDBAdapter.add(HostDBModel("db.example", "db", null, null, null, null))
        logOutThroughTheScreen(R.id.keep_keys_button)

        assertFalse(AppSettings.getInstance().isLoggedIn)
        assertEquals(0, app.hostDBAdapter.itemCount)
        // The kept key is this device's own again: no longer the account's.
        assertEquals(listOf("alias" to -1L), app.sshKeyDBAdapter.getItemListWhichNotDeleted().map { it.biometricAlias to it.idOnServer })
    }

    @Test
    fun removingTheKeysLogsOutWithThem() {
        logOutThroughTheScreen(R.id.remove_keys_button)

        assertFalse(AppSettings.getInstance().isLoggedIn)
        // The one key added by the helper is gone too.
        assertEquals(0, app.sshKeyDBAdapter.itemCount)
    }

    /** A signed-in account with one biometric key of the account logs out through the screen's [button]. */
    private fun logOutThroughTheScreen(button: Int) {
        server.signIn()
        // A server id of 7 ties the key to the account. After "keep", the test expects it reset to
        // -1.
        app.sshKeyDBAdapter.add(SshKeyDBModel("device key", "", "", "").apply { biometricAlias = "alias"; idOnServer = 7 })
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        // The graph is changed before it is assigned, because setting a graph navigates at once to
        // its start destination.
        val graph = host.navController.navInflater.inflate(R.navigation.navigation_router)
        graph.setStartDestination(R.id.keepBiometricKeysAfterLogout)
        host.navController.graph = graph
        shadowOf(Looper.getMainLooper()).idle()

        // NavHostFragment makes the current destination its primary navigation fragment, so this
        // is the keep-keys screen's view.
        val screen = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        val choice = screen.findViewById<View>(button)
        // The key count comes from the database off the main thread.
        val deadline = System.currentTimeMillis() + 10_000
        // Waits up to 10 s for the database count to enable the button. Clicking earlier would
        // test a screen that is not ready.
        while (!choice.isEnabled && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Quantity 1 selects the singular plural form, formatted with the count 1, matching the
        // single key added above.
        assertEquals(activity.resources.getQuantityString(R.plurals.keep_biometric_keys_description, 1, 1),
            screen.findViewById<TextView>(R.id.description).text.toString())

        choice.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The sync service runs the logout it was asked for, as Android would.
        val logout = shadowOf(TermiusApplication.getInstance()).nextStartedService
        // startCommand(0, 1) delivers the intent to onStartCommand with no flags and start id 1.
        // The logout can finish on another thread, hence the polling below.
        Robolectric.buildIntentService(SyncIntentService::class.java, logout).create().startCommand(0, 1)
        val loggedOut = System.currentTimeMillis() + 10_000
        // No assertion here: each test checks the logged-out state itself after this returns.
        while (AppSettings.getInstance().isLoggedIn && System.currentTimeMillis() < loggedOut) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
