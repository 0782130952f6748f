/*
 * Opens the sign-in screen in its registration flow and fills in the form against the local
 * account server. signUp waits for the create button to become enabled, taps it, and returns the
 * nav host so tests can follow the destination. As the second test shows, the button stays
 * disabled for empty or weak passwords. The tests cover a new account reaching the success screen,
 * weak passwords refused with the strength library's own warning while a strong one offers a
 * breach check, and a taken e-mail raising the existing-account dialog while the flow stays on
 * registration.
 */
package com.server.auditor.ssh.client.navigation.auth

import accountserver.AccountServerRule
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.nulabinc.zxcvbn.Zxcvbn
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.start.MainWindowSectionsTest
import com.server.auditor.ssh.client.fragments.loginregistration.LoginActivity
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper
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
import org.robolectric.shadows.ShadowAlertDialog
import java.util.Locale

/** Signing up from the sign-up screen against the local account server. */
@RunWith(RobolectricTestRunner::class)
class RegistrationTest {
    @get:Rule
    val server = AccountServerRule()

    @Before
    fun bindSessionService() = MainWindowSectionsTest.bindSessionService()

    /**
     * Polls for up to 20 seconds, running main-looper work between checks, and returns quietly on
     * timeout.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * The extras block runs after the defaults are set, so a caller can add or override extras
     * such as needSyncKeysAndPasswords.
     */
    private fun openSignUp(extras: Intent.() -> Unit = {}): LoginActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), LoginActivity::class.java)
            .setAction(LoginActivity.REGISTRATION_FLOW_ACTION).putExtra("needTrialAccount", false).apply(extras)
        return Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
    }

    /** Fills the form and taps Create account; the captcha passes through the SafetyNet stand-in. */
    private fun signUp(email: String, extras: Intent.() -> Unit = {}): NavHostFragment {
        val activity = openSignUp(extras)
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.login_nav_host) as NavHostFragment
        activity.findViewById<EditText>(R.id.edit_text_login).setText(email)
        // A long passphrase that the strength check accepts, unlike the weak password in the
        // second test.
        activity.findViewById<EditText>(R.id.edit_text_password).setText("violet tractor 7 quietly sings")
        val register = activity.findViewById<View>(R.id.login_button)
        // The button becomes enabled only after the password check settles on the looper, so the
        // click waits for it.
        idleUntil { register.isEnabled }
        register.performClick()
        return navHost
    }

    @Test
    fun signUpCreatesTheAccountAndOpensTheSuccessScreen() {
        val navHost = signUp("new@example.com") { putExtra("needSyncKeysAndPasswords", false) }
        // Sign-up goes through the server before navigating, so waiting on the destination covers
        // both steps.
        idleUntil { navHost.navController.currentDestination?.id == R.id.freeSuccessScreen }

        assertNotNull(server.accounts.byEmail("new@example.com"))
        assertEquals(R.id.freeSuccessScreen, navHost.navController.currentDestination?.id)
        assertTrue(AppSettings.getInstance().isLoggedIn)
        // The new account keeps its keys and passwords off the cloud, as the sign-up was asked.
        assertFalse(SyncServiceHelper.isIdentitySynced())
    }

    @Test
    fun emptyAndWeakPasswordsAreRefusedWithTheAppsWarningAndAStrongOneOffersTheBreachCheck() {
        val activity = openSignUp()
        activity.findViewById<EditText>(R.id.edit_text_login).setText("new@example.com")
        val register = activity.findViewById<View>(R.id.login_button)!!
        val warning = activity.findViewById<TextView>(R.id.password_strength_warning)!!
        shadowOf(Looper.getMainLooper()).idle()
        // With no password, the button starts disabled.
        assertFalse(register.isEnabled)

        activity.findViewById<EditText>(R.id.edit_text_password).setText("password")
        idleUntil { warning.isShown }
        assertFalse(register.isEnabled)
        // The text shown must be exactly the library's English warning for this password.
        assertEquals(Zxcvbn().measure("password").feedback.getWarning(Locale.ENGLISH), warning.text.toString())

        activity.findViewById<EditText>(R.id.edit_text_password).setText("violet tractor 7 quietly sings")
        val breachCheck = activity.findViewById<TextView>(R.id.check_password_hibp_events)!!
        // For the strong password, both the enabled button and the breach-check link must appear.
        idleUntil { register.isEnabled && breachCheck.isShown }
        assertEquals(activity.getString(R.string.check_if_password_was_exposed_in_data_breaches), breachCheck.text.toString())
    }

    @Test
    fun signUpWithATakenEmailOffersTheExistingAccount() {
        // The account exists before sign-up, so the server answers that the e-mail is taken.
        server.accounts.create("taken@example.com", "id", "salt", "00")
        val navHost = signUp("taken@example.com")
        val title = navHost.getString(R.string.existing_account)
        // Waits until the latest dialog has the existing-account title; a dialog shown earlier
        // with another title does not end the wait.
        idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).title?.toString() } == title }

        assertEquals(title, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title.toString())
        // The flow stays on the registration destination behind the dialog.
        assertEquals(R.id.registration, navHost.navController.currentDestination?.id)
    }
}
