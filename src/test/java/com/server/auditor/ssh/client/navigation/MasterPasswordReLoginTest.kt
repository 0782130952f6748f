/*
 * Tests recovery after a sync that the server refuses for the stored API key. Setup signs in
 * against the local account server and overwrites the saved key with one the server does not
 * accept. The test pulls to refresh, runs the started sync and checks that the re-login flag is
 * raised. Resuming the main window must then start the sign-in screen for result in its
 * master-password flow. A wrong password keeps that screen open with an error. The right one
 * finishes it, clears the flag and stores the account's real key, and the window stays open after
 * receiving the result.
 */
package com.server.auditor.ssh.client.navigation

import accountserver.AccountServerRule
import accountserver.Accounts
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.fragments.hostngroups.ContainerViewModeTest
import com.server.auditor.ssh.client.fragments.loginregistration.LoginActivity
import com.server.auditor.ssh.client.settings.SettingsScreenTest
import com.server.auditor.ssh.client.synchronization.DeviceSyncTest
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A sync the server refuses for the device's key: back in the main window the account password is asked for again. */
@RunWith(RobolectricTestRunner::class)
class MasterPasswordReLoginTest {
    @get:Rule
    val server = AccountServerRule()
    /**
     * Set in setup; its apiKey is the key the server issued, and it is compared with the stored
     * key after the second sign-in.
     */
    private lateinit var account: Accounts.Account

    @Before
    fun signedInWithARevokedKey() {
        account = server.signInWithSync("me@example.com", "secret")
        val settings = AppSettings.getInstance()
        // Replaces the saved key with one for the same e-mail that the server refuses, so the next
        // sync fails on it.
        ApiKey("me@example.com", "revoked-key", "c2FsdA==", "aG1hYw==").saveApiKey(settings.keyValueStorage)
        settings.preferences.edit().putBoolean("new_crypto_set", true).apply()
    }

    /**
     * Polls for up to 30 seconds. idleFor moves the main looper's clock on by 20 ms and runs
     * whatever falls due, while the sleep gives work on other threads time to post back. On
     * timeout it returns without failing, and the assertions after it report the problem.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    @Test
    fun theWindowAsksForThePasswordAndTheRightOneSignsInAgain() {
        val window = SettingsScreenTest.openMainWindow()
        val hosts = window.get().supportFragmentManager.findFragmentById(R.id.content_frame)!!
        ContainerViewModeTest.pull(hosts.requireView().findViewById(R.id.swipe_refresh_layout))
        DeviceSyncTest.runStartedSyncs()
        // This is the flag the window reads when it resumes.
        assertTrue(TermiusApplication.isReLoginRequired())

        // Pausing and resuming is what makes the window act on the flag; the sign-in screen it
        // starts is then taken from the shadow's queue of started activities.
        window.pause().resume()
        val started = shadowOf(window.get()).nextStartedActivityForResult
        assertEquals(LoginActivity.MASTER_PASSWORD_FLOW_ACTION, started.intent.action)
        val login = Robolectric.buildActivity(LoginActivity::class.java, started.intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The flow opens with the account's e-mail already filled in, and continue moves on to the
        // password field.
        assertEquals("me@example.com", login.findViewById<EditText>(R.id.email_field).text.toString())
        login.findViewById<View>(R.id.continue_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val password = login.findViewById<EditText>(R.id.master_password_edit_text)
        fun signIn(typed: String, done: () -> Boolean) {
            password.setText(typed)
            login.findViewById<View>(R.id.continue_button).performClick()
            idleUntil(done)
        }
        // The wait ends as soon as the field shows an error, so the screen must still be open at
        // that point.
        signIn("wrong") { password.error != null }
        assertNotNull(password.error)
        assertFalse(login.isFinishing)

        signIn("secret") { login.isFinishing }
        assertEquals(191, shadowOf(login).resultCode)
        assertFalse(TermiusApplication.isReLoginRequired())
        // The key saved in setup has been replaced by the one the server issued for this account.
        assertEquals(account.apiKey, AppSettings.getInstance().apiKey!!.key)
        // Passes the sign-in screen's result back to the window as the system would; the window
        // must accept it without closing.
        shadowOf(window.get()).receiveResult(started.intent, 191, null)
        assertFalse(window.get().isFinishing)
    }
}
