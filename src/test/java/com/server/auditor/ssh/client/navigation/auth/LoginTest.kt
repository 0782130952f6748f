/*
 * Signs up an account on the local account server, then drives the sign-in screen in its login
 * flow: e-mail first, then password. A wrong password must set an error on the e-mail field and
 * keep the screen open. The right one must finish the screen with result 1 and mark the app as
 * signed in. Exceptions on the main thread are collected throughout, and there must be none.
 * Finally the change e-mail screen is opened and polled until it shows the same e-mail.
 */
package com.server.auditor.ssh.client.navigation.auth

import accountserver.AccountServerRule
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.start.MainWindowSectionsTest
import com.server.auditor.ssh.client.fragments.loginregistration.LoginActivity
import com.server.auditor.ssh.client.navigation.FragmentNavigationContainerActivity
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

/** Signing in from the sign-in screen against the local account server; the account screens then show its e-mail. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @get:Rule
    val server = AccountServerRule()

    /**
     * Binds the session service before each test, in the same way as the main window tests.
     */
    @Before
    fun bindSessionService() = MainWindowSectionsTest.bindSessionService()

    @Test
    fun wrongPasswordIsRefusedAndTheRightOneSignsIn() {
        // The typed helper wraps the password in the form the server rule expects; the screen is
        // given the plain text later.
        server.signUp("user@example.com", AccountServerRule.typed("secret pw"))
        // Nothing the screen runs on the main thread fails (its Google sign-in client signs out as it opens).
        val uncaught = mutableListOf<Throwable>()
        val handler = Thread.currentThread().uncaughtExceptionHandler
        // Collects exceptions instead of letting them reach the runner, so they can be checked as
        // a list after sign-in.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> uncaught += e }

        val intent = Intent(ApplicationProvider.getApplicationContext(), LoginActivity::class.java)
            .setAction("loginFlowAction").putExtra("needSyncKeysAndPasswords", false)
        val activity = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        val email = activity.findViewById<EditText>(R.id.edit_text_login)
        email.setText("user@example.com")
        activity.findViewById<View>(R.id.next_button).performClick()
        // Runs the step change so the password field is in place.
        shadowOf(Looper.getMainLooper()).idle()

        fun signIn(typed: String, done: () -> Boolean) {
            activity.findViewById<EditText>(R.id.edit_text_password).setText(typed)
            activity.findViewById<View>(R.id.next_button).performClick()
            // Each attempt polls for up to 20 seconds; a timeout only shows up in the assertions
            // after it.
            val deadline = System.currentTimeMillis() + 20_000
            while (!done() && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }

        // The refusal is shown on the e-mail field, not on the password field.
        signIn("wrong") { email.error != null }
        assertNotNull(email.error)
        assertFalse(activity.isFinishing)

        signIn("secret pw") { activity.isFinishing }
        assertEquals(1, shadowOf(activity).resultCode)
        assertTrue(AppSettings.getInstance().isLoggedIn)
        // Restores the previous handler before asserting, so later code on this thread uses it
        // again.
        Thread.currentThread().uncaughtExceptionHandler = handler
        assertEquals(emptyList<Throwable>(), uncaught)

        // The change e-mail screen shows the signed-in account's e-mail as the current one.
        val change = Robolectric.buildActivity(FragmentNavigationContainerActivity::class.java,
            Intent(activity, FragmentNavigationContainerActivity::class.java).setAction("changeEmailFeature")).setup().get()
        // Returns null while the field is not yet in the layout, which keeps the loop below
        // polling.
        val current = { change.findViewById<TextView>(R.id.change_email_current_email)?.text?.toString() }
        val deadline = System.currentTimeMillis() + 20_000
        while (current() != "user@example.com" && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals("user@example.com", current())
    }
}
