package com.server.auditor.ssh.client.navigation.notifications.newcrypto

import accountserver.AccountServer
import accountserver.Accounts
import android.os.Looper
import android.util.Base64
import android.view.View
import android.widget.EditText
import com.google.gson.JsonObject
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.app.remote.CallbackDispatcher
import com.server.auditor.ssh.client.security.CryptoUtils
import com.server.auditor.ssh.client.synchronization.SyncIntentService
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The move to the new encryption, from its first screen, against the local account server. */
@RunWith(RobolectricTestRunner::class)
class NewCryptoFlowTest {
    private lateinit var server: AccountServer
    private lateinit var account: Accounts.Account
    private val salt = "account salt".toByteArray()

    @Before
    fun signedIn() {
        server = AccountServer.start("127.0.0.1")
        System.setProperty("sync.api.url", server.restUrl())
        account = server.accounts.create("user@example.com", "id-1", Base64.encodeToString(salt, Base64.NO_WRAP), "0abc")
        val settings = AppSettings.getInstance()
        ApiKey("user@example.com", account.apiKey, "c2FsdA==", "aG1hYw==").saveApiKey(settings.keyValueStorage)
        settings.setLoggedIn(true)
        settings.setSyncEnabled(true)
    }

    @After
    fun stopServer() {
        System.clearProperty("sync.api.url")
        server.close()
    }

    private val handleIntent = SyncIntentService::class.java.getDeclaredMethod("onHandleIntent", android.content.Intent::class.java).apply { isAccessible = true }

    /** Runs the main looper and the sync service's started requests, as Android would, until the view is there. */
    private fun <T : View> await(activity: NewCryptoActivity, id: Int, ready: (T) -> Boolean = { true }): T {
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            shadowOf(TermiusApplication.getInstance()).nextStartedService?.let {
                val service = Robolectric.buildIntentService(SyncIntentService::class.java, it).create().get()
                handleIntent.invoke(service, it)
            }
            activity.findViewById<T>(id)?.takeIf(ready)?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no view ${activity.resources.getResourceEntryName(id)}")
    }

    @Test
    fun enablingChecksTheSetUpAndMovesTheSignInToTheNewPassword() {
        val keySet = JsonObject()
        keySet.addProperty("encrypted_private_key", "cHJpdmF0ZQ==")
        keySet.addProperty("public_key", "cHVibGlj")
        keySet.addProperty("encrypted_personal_key", "cGVyc29uYWw=")
        account.profile["account/key-set/"] = keySet
        val activity = Robolectric.buildActivity(NewCryptoActivity::class.java).setup().get()

        await<View>(activity, R.id.enable_button).performClick()
        // Key set, full sync, history and the stale devices check pass: the notice before the password step.
        await<View>(activity, R.id.continue_button).performClick()
        assertArrayEquals("personal".toByteArray(), AppSettings.getInstance().encryptedPersonalKey)

        await<EditText>(activity, R.id.enter_verification_code_field).setText(" 123456 ")
        activity.findViewById<EditText>(R.id.enter_new_password_field).setText("Quiet violet harbour 1987!")
        await<View>(activity, R.id.continue_button) { it.isEnabled }.performClick()
        await<View>(activity, R.id.done_button)

        assertTrue(AppSettings.getInstance().hasNewCryptoSet())
        val password = CryptoUtils.charsToBytes(CryptoUtils.bytesToHexChars("Quiet violet harbour 1987!".toByteArray()))
        val srp = CallbackDispatcher().apply { checkSession("id-1", password, salt) }
        assertEquals(srp.sessionToken(), account.verifier)
        activity.findViewById<View>(R.id.done_button).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aMissingKeySetShowsTheErrorScreenAndClosingItGoesBack() {
        val activity = Robolectric.buildActivity(NewCryptoActivity::class.java).setup().get()
        await<View>(activity, R.id.enable_button).performClick()
        await<View>(activity, R.id.close_button).performClick()
        await<View>(activity, R.id.enable_button)
        assertFalse(AppSettings.getInstance().hasNewCryptoSet())
        assertEquals("0abc", account.verifier)
    }
}
