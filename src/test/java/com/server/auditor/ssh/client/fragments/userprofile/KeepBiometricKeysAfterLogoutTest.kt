package com.server.auditor.ssh.client.fragments.userprofile

import accountserver.AccountServerRule
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.synchronization.SyncIntentService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The logout step that asks about this device's biometric keys logs the account out. */
@RunWith(RobolectricTestRunner::class)
class KeepBiometricKeysAfterLogoutTest {
    @get:Rule
    val server = AccountServerRule()

    @Test
    fun keepingTheKeysLogsTheAccountOut() {
        server.signIn()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val graph = host.navController.navInflater.inflate(R.navigation.navigation_router)
        graph.setStartDestination(R.id.keepBiometricKeysAfterLogout)
        host.navController.graph = graph
        shadowOf(Looper.getMainLooper()).idle()

        val screen = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        val keep = screen.findViewById<View>(R.id.keep_keys_button)
        // The key count comes from the database off the main thread.
        val deadline = System.currentTimeMillis() + 10_000
        while (!keep.isEnabled && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(activity.resources.getQuantityString(R.plurals.keep_biometric_keys_description, 0, 0),
            screen.findViewById<TextView>(R.id.description).text.toString())

        keep.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The sync service runs the logout it was asked for, as Android would.
        val logout = shadowOf(TermiusApplication.getInstance()).nextStartedService
        Robolectric.buildIntentService(SyncIntentService::class.java, logout).create().startCommand(0, 1)
        val loggedOut = System.currentTimeMillis() + 10_000
        while (AppSettings.getInstance().isLoggedIn && System.currentTimeMillis() < loggedOut) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertFalse(AppSettings.getInstance().isLoggedIn)
    }
}
