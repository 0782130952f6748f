/*
 * Each test signs in to the fake account server with a known password. It opens the profile by
 * clicking the settings account row and building UserProfileActivity from the intent that click
 * started. Helpers poll the main looper against real time: idleUntil waits for a condition, tap
 * builds the activity that a profile row starts for a result, and finishedWith waits for an
 * activity to finish and returns its result code. The tests cover logout, by running the sync
 * service's logout intent by hand, a password change followed by a fresh login, and an e-mail
 * change seen on the server and in the stored API key. They also turn two-factor on and off with
 * codes computed from the secret the screen shows.
 */
package com.server.auditor.ssh.client.fragments.userprofile

import accountserver.AccountServerRule
import accountserver.Accounts
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.Preference
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.google.common.io.BaseEncoding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.fragments.loginregistration.LoginActivity
import com.server.auditor.ssh.client.navigation.FragmentNavigationContainerActivity
import com.server.auditor.ssh.client.navigation.RequireTwoFactorAuthActivity
import com.server.auditor.ssh.client.settings.SettingsScreenTest
import com.server.auditor.ssh.client.synchronization.SyncIntentService
import com.server.auditor.ssh.client.ui.ProviderAdapter
import com.server.auditor.ssh.client.widget.NoAccountMenuHeader
import java.time.Duration
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The signed-in account's profile, opened from the settings' account row: log out, change the password, the e-mail, two-factor. */
@RunWith(RobolectricTestRunner::class)
class ProfileSecurityTest {
    @get:Rule
    val server = AccountServerRule()
    private lateinit var account: Accounts.Account

    @Before
    fun signedIn() {
        account = server.signIn("me@example.com", "secret")
    }

    /**
     * Each round advances the main looper's clock by 20 ms and sleeps 20 ms of real time, so both
     * delayed posts and background threads make progress. It stops at success or after 30 s
     * without failing, so callers assert afterwards.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /** Settings > the account row (the signed-in e-mail) opens the profile. */
    private fun openProfile(): UserProfileActivity {
        val settings = SettingsScreenTest.openSettings(SettingsScreenTest.openMainWindow())
        // The click starts the profile through the application context, so the started intent is
        // read from the application's shadow.
        settings.findPreference<Preference>(settings.getString(R.string.settings_key_login))!!.performClick()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(UserProfileActivity::class.java.name, started.component?.className)
        // The activity is built from the exact started intent, keeping any extras the settings
        // screen put in it.
        return Robolectric.buildActivity(UserProfileActivity::class.java, started).setup().get()
    }

    /** Taps a profile row and opens, as Android would, the screen it starts for a result. */
    private fun <A : Activity> tap(profile: UserProfileActivity, id: Int, screen: Class<A>): Pair<Intent, A> {
        profile.findViewById<View>(id).performClick()
        var started: Intent? = null
        // nextStartedActivityForResult removes the entry it returns. The lambda keeps it in the
        // captured variable, so the loop stops as soon as one exists.
        idleUntil { started = shadowOf(profile).nextStartedActivityForResult?.intent; started != null }
        assertEquals(screen.name, started!!.component?.className)
        // The intent is returned too, so a caller can hand the screen's result back to the profile
        // with receiveResult.
        return started!! to Robolectric.buildActivity(screen, started).setup().get()
    }

    private fun finishedWith(screen: Activity): Int {
        idleUntil { screen.isFinishing }
        // Reads the code the screen set through setResult before finishing.
        return shadowOf(screen).resultCode
    }

    @Test
    fun aConfirmedLogoutInTheProfileLeavesNoAccount() {
        val settings = AppSettings.getInstance()
        // Sync, Pro and a posted host are set up first, so the checks after logout can show that
        // each one was cleared.
        settings.setSyncEnabled(true)
        settings.setProMode(true)
        App.getInstance().hostApiAdapter.postItem(HostDBModel("db.example", "db", null, null, null, null))
        val profile = openProfile()
        profile.findViewById<View>(R.id.buttonLogout).performClick()
        (ShadowAlertDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The sync service runs the logout it was asked for, as Android would; the app starts again.
        val logout = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedService }
            .first { it.action == SyncIntentService.ACTION_LOGOUT }
        Robolectric.buildIntentService(SyncIntentService::class.java, logout).create().startCommand(0, 1)
        // The profile finishing marks the end of the logout, before the app's state is read.
        idleUntil { profile.isFinishing }

        assertFalse(settings.isLoggedIn)
        val window = SettingsScreenTest.openMainWindow()
        // After logout, header 0 is expected to be the no-account header. Visibility is polled
        // because the header can change after the window opens.
        val header = window.get().findViewById<NavigationView>(R.id.navigation_view).getHeaderView(0)
        idleUntil { header.visibility == View.VISIBLE }
        assertTrue(header is NoAccountMenuHeader && header.visibility == View.VISIBLE)
        assertEquals(window.get().getString(R.string.settings_login_title),
            SettingsScreenTest.openSettings(window).findPreference<Preference>(window.get().getString(R.string.settings_key_login))!!.title.toString())
        // The account's plan and local data went with it.
        assertFalse(settings.isProModeActive)
        assertTrue(App.getInstance().hostDBAdapter.itemListWhichNotDeleted.isEmpty())
    }

    @Test
    fun aChangedPasswordSignsInAfterwards() {
        // Only the new activity is needed, not the intent that started it.
        val (_, change) = tap(openProfile(), R.id.buttonChangePassword, FragmentNavigationContainerActivity::class.java)
        change.findViewById<EditText>(R.id.old_password).setText("secret")
        change.findViewById<EditText>(R.id.new_password).setText("violet harbour 47 lanterns")
        val button = change.findViewById<View>(R.id.change_password_button)
        idleUntil { button.isEnabled }
        button.performClick()
        assertEquals(Activity.RESULT_OK, finishedWith(change))

        // A fresh login flow, started without key and password sync, proves that the server
        // accepts the new password.
        val login = Robolectric.buildActivity(LoginActivity::class.java, Intent(change, LoginActivity::class.java)
            .setAction("loginFlowAction").putExtra("needSyncKeysAndPasswords", false)).setup().get()
        login.findViewById<EditText>(R.id.edit_text_login).setText("me@example.com")
        login.findViewById<View>(R.id.next_button).performClick()
        // The e-mail step must move on before the password field exists, so the looper is idled
        // between the two clicks.
        shadowOf(Looper.getMainLooper()).idle()
        login.findViewById<EditText>(R.id.edit_text_password).setText("violet harbour 47 lanterns")
        login.findViewById<View>(R.id.next_button).performClick()
        assertEquals(1, finishedWith(login))
    }

    @Test
    fun theEmailChangedFromTheProfileIsTheAccounts() {
        val (_, change) = tap(openProfile(), R.id.buttonChangeUsername, FragmentNavigationContainerActivity::class.java)
        change.findViewById<EditText>(R.id.change_email_new_email).setText("new@example.com")
        change.findViewById<EditText>(R.id.change_email_password).setText("secret")
        change.findViewById<View>(R.id.change_email_button).performClick()

        assertEquals(Activity.RESULT_OK, finishedWith(change))
        assertNotNull(server.accounts.byEmail("new@example.com"))
        // Both the server's account and the locally stored API key must carry the new address.
        assertEquals("new@example.com", AppSettings.getInstance().apiKey!!.username)
    }

    /**
     * Called again for every step, because each navigation replaces the fragment. Idling first
     * lets a pending navigation settle.
     */
    private fun currentScreen(flow: RequireTwoFactorAuthActivity): View {
        shadowOf(Looper.getMainLooper()).idle()
        val host = flow.supportFragmentManager.findFragmentById(R.id.main_content) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment!!.requireView()
    }

    /**
     * Looks up the field and the confirm button on the current screen each time, then waits for
     * the step's own completion condition.
     */
    private fun enter(flow: RequireTwoFactorAuthActivity, field: Int, text: String, done: () -> Boolean) {
        currentScreen(flow).findViewById<TextView>(field).text = text
        currentScreen(flow).findViewById<View>(R.id.confirm_button).performClick()
        idleUntil(done)
    }

    /**
     * The !! fails if the controller has no destination yet.
     */
    private fun destination(flow: RequireTwoFactorAuthActivity) =
        (flow.supportFragmentManager.findFragmentById(R.id.main_content) as NavHostFragment).navController.currentDestination!!.id

    @Test
    fun twoFactorIsTurnedOnAndOffWithTheAuthenticatorsCode() {
        val profile = openProfile()
        val (enabling, on) = tap(profile, R.id.user_2fa_layout_item, RequireTwoFactorAuthActivity::class.java)
        val providers = currentScreen(on).findViewById<RecyclerView>(R.id.two_factor_providers)
        // A fixed measure and layout makes the list create its first row as a child, so
        // getChildAt(0) returns it.
        providers.measure(0, 0)
        providers.layout(0, 0, 1000, 2000)
        providers.getChildAt(0).performClick()
        // The row reports its provider when its checkmark's animation ends; Robolectric runs no
        // animated vector, so the test reports it as that end would.
        ProviderAdapter.getOnProviderClickListener(providers.adapter as ProviderAdapter).onProviderClick(0)
        idleUntil { destination(on) == R.id.requireTwoFactorAuthPassword }
        // The password step takes the account's password, the one used at sign-in.
        enter(on, R.id.totp_2fa_code_input_field, "secret") { destination(on) == R.id.twoFactorCopyCode }
        // The screen shows the secret in base32, which code() turns into the current one-time
        // code.
        val secret = currentScreen(on).findViewById<TextView>(R.id.provider_code).text.toString()
        currentScreen(on).findViewById<View>(R.id.continue_button).performClick()
        idleUntil { destination(on) == R.id.twoFactorEnableTOTP }
        enter(on, R.id.totp_2fa_code_input_field, code(secret)) { on.isFinishing }
        assertNotNull(account.totpSecret)
        // Hands the flow's result back to the profile as Android would on return, before the
        // second tap reads its two-factor state.
        shadowOf(profile).receiveResult(enabling, finishedWith(on), null)

        val (_, off) = tap(profile, R.id.user_2fa_layout_item, RequireTwoFactorAuthActivity::class.java)
        // Turning it off asks for the password and then a fresh code. After that, the server is
        // expected to have no secret.
        enter(off, R.id.totp_2fa_code_input_field, "secret") { destination(off) == R.id.disableTwoFactorAuth }
        enter(off, R.id.totp_2fa_code_input_field, code(secret)) { off.isFinishing }
        assertNull(account.totpSecret)
    }

    /**
     * Decodes the base32 text to bytes and passes them, with the current Unix second, to the fake
     * server's TOTP helper.
     */
    private fun code(base32Secret: String) = Accounts.totp(BaseEncoding.base32().decode(base32Secret), Instant.now().epochSecond)
}
