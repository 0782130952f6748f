/*
 * Drives the new-encryption activity under Robolectric for a signed-in account on the local
 * account server, and covers two cases: a full move to a new password, and the error path when the
 * profile has no key set. Each test builds the activity and then clicks through its screens with
 * await. await pumps the main looper and hands each service intent the app starts to a freshly
 * built SyncIntentService, so sync work runs on the test thread. The tests share state through the
 * server's account (its profile and verifier) and through AppSettings. signedIn must run first,
 * because account is lateinit and reading it earlier throws.
 */
package com.server.auditor.ssh.client.navigation.notifications.newcrypto

import accountserver.AccountServerRule
import accountserver.Accounts
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.google.gson.JsonObject
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.app.remote.CallbackDispatcher
import com.server.auditor.ssh.client.synchronization.SyncIntentService
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The move to the new encryption, from its first screen, against the local account server. */
@RunWith(RobolectricTestRunner::class)
class NewCryptoFlowTest {
    /**
     * The rule wraps each test. The account it signs in is read both for stubbing profile entries
     * and for checking what the flow sent back.
     */
    @get:Rule
    val server = AccountServerRule()
    private lateinit var account: Accounts.Account

    @Before
    fun signedIn() {
        account = server.signInWithSync()
    }

    /**
     * Found by reflection and made accessible so await can call onHandleIntent directly on a
     * service Robolectric built, without a real service lifecycle running it on a worker thread.
     */
    private val handleIntent = SyncIntentService::class.java.getDeclaredMethod("onHandleIntent", android.content.Intent::class.java).apply { isAccessible = true }

    /** Runs the main looper and the sync service's started requests, as Android would, until the view is there. */
    private fun <T : View> await(activity: NewCryptoActivity, id: Int, ready: (T) -> Boolean = { true }): T {
        // Bounded by 30 seconds of wall time. Each pass idles 20 ms of looper time, serves at most
        // one started service intent, then looks for the view, so a chain of syncs takes several
        // passes.
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // nextStartedService takes the oldest recorded intent off the shadow's queue, so each
            // started request is handled once.
            shadowOf(TermiusApplication.getInstance()).nextStartedService?.let {
                val service = Robolectric.buildIntentService(SyncIntentService::class.java, it).create().get()
                handleIntent.invoke(service, it)
            }
            // findViewById gives null while the screen isn't shown yet. The ready check lets a
            // caller also wait for a state such as being enabled.
            activity.findViewById<T>(id)?.takeIf(ready)?.let { return it }
            Thread.sleep(20)
        }
        // The failure message uses the view's resource entry name, which is readable, rather than
        // its numeric id.
        throw AssertionError("no view ${activity.resources.getResourceEntryName(id)}")
    }

    @Test
    fun enablingChecksTheSetUpAndMovesTheSignInToTheNewPassword() {
        // All three key set fields go into the profile before the activity starts. The error test
        // leaves this entry out and lands on the close screen instead.
        val keySet = JsonObject()
        keySet.addProperty("encrypted_private_key", "cHJpdmF0ZQ==")
        keySet.addProperty("public_key", "cHVibGlj")
        keySet.addProperty("encrypted_personal_key", "cGVyc29uYWw=")
        account.profile["account/key-set/"] = keySet
        val activity = Robolectric.buildActivity(NewCryptoActivity::class.java).setup().get()

        await<View>(activity, R.id.enable_button).performClick()
        // Key set, full sync, history and the stale devices check pass: the notice before the password step.
        await<View>(activity, R.id.continue_button).performClick()
        // By the time the notice step's continue is clicked, the flow has stored the encrypted
        // personal key in AppSettings as raw bytes, compared here byte for byte.
        assertArrayEquals("personal".toByteArray(), AppSettings.getInstance().encryptedPersonalKey)

        // The code is typed with surrounding spaces. The assertion on the migrate request below
        // expects it to arrive trimmed.
        await<EditText>(activity, R.id.enter_verification_code_field).setText(" 123456 ")
        activity.findViewById<EditText>(R.id.enter_new_password_field).setText("Quiet violet harbour 1987!")
        // Waits for continue to become enabled before clicking, rather than clicking as soon as
        // the button exists.
        await<View>(activity, R.id.continue_button) { it.isEnabled }.performClick()
        await<View>(activity, R.id.done_button)

        assertTrue(AppSettings.getInstance().hasNewCryptoSet())
        // Runs the session check for the new password with the rule's salt, and compares the
        // resulting token with the verifier the server now holds for the account.
        val srp = CallbackDispatcher().apply { checkSession("id-1", AccountServerRule.typed("Quiet violet harbour 1987!"), AccountServerRule.SALT) }
        assertEquals(srp.sessionToken(), account.verifier)
        // The move carries the code the user typed, for the server to check.
        assertEquals("123456", (account.profile["account/srp/migrate/"] as JsonObject)["code"]?.asString)
        activity.findViewById<View>(R.id.done_button).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aMissingKeySetShowsTheErrorScreenAndClosingItGoesBack() {
        val activity = Robolectric.buildActivity(NewCryptoActivity::class.java).setup().get()
        // With no key set, enabling leads to the close screen. Closing returns to the enable
        // screen, the local new-crypto flag stays off, and the verifier is checked against a fixed
        // value.
        await<View>(activity, R.id.enable_button).performClick()
        await<View>(activity, R.id.close_button).performClick()
        await<View>(activity, R.id.enable_button)
        assertFalse(AppSettings.getInstance().hasNewCryptoSet())
        assertEquals("0abc", account.verifier)
    }
}
