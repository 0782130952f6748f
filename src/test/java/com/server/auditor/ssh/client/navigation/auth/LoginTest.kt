package com.server.auditor.ssh.client.navigation.auth

import accountserver.AccountServer
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.start.MainWindowSectionsTest
import com.server.auditor.ssh.client.app.auth.SignUpPresenter
import com.server.auditor.ssh.client.app.remote.CallbackDispatcher
import com.server.auditor.ssh.client.fragments.loginregistration.LoginActivity
import com.server.auditor.ssh.client.navigation.FragmentNavigationContainerActivity
import com.server.auditor.ssh.client.interactors.auth.SignUpSrpPresenter
import com.server.auditor.ssh.client.security.CryptoUtils
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Signing in from the sign-in screen against the local account server; the account screens then show its e-mail. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private lateinit var server: AccountServer

    @Before
    fun startServer() {
        server = AccountServer.start("127.0.0.1")
        System.setProperty("auth.grpc.target", server.grpcTarget())
        System.setProperty("sync.api.url", server.restUrl())
        MainWindowSectionsTest.bindSessionService()
    }

    @After
    fun stopServer() {
        System.clearProperty("auth.grpc.target")
        System.clearProperty("sync.api.url")
        server.close()
    }

    @Test
    fun wrongPasswordIsRefusedAndTheRightOneSignsIn() {
        // The screen sends the hex form of the typed password's bytes.
        val answered = CountDownLatch(1)
        val callback = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SignUpSrpPresenter.SignUpCallback::class.java)) { _, _, _ ->
            answered.countDown()
            null
        } as SignUpSrpPresenter.SignUpCallback
        val password = CryptoUtils.charsToBytes(CryptoUtils.bytesToHexChars("secret pw".toByteArray()))
        runBlocking { SignUpSrpPresenter(SignUpPresenter(), CallbackDispatcher(), callback).startSignUp("user@example.com", password, null, null, true) }
        answered.await(20, TimeUnit.SECONDS)

        val intent = Intent(ApplicationProvider.getApplicationContext(), LoginActivity::class.java)
            .setAction("loginFlowAction").putExtra("needSyncKeysAndPasswords", false)
        val activity = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        val email = activity.findViewById<EditText>(R.id.edit_text_login)
        email.setText("user@example.com")
        activity.findViewById<View>(R.id.next_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        fun signIn(typed: String, done: () -> Boolean) {
            activity.findViewById<EditText>(R.id.edit_text_password).setText(typed)
            activity.findViewById<View>(R.id.next_button).performClick()
            val deadline = System.currentTimeMillis() + 20_000
            while (!done() && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }

        signIn("wrong") { email.error != null }
        assertNotNull(email.error)
        assertFalse(activity.isFinishing)

        signIn("secret pw") { activity.isFinishing }
        assertEquals(1, shadowOf(activity).resultCode)
        assertTrue(AppSettings.getInstance().isLoggedIn)

        // The change e-mail screen shows the signed-in account's e-mail as the current one.
        val change = Robolectric.buildActivity(FragmentNavigationContainerActivity::class.java,
            Intent(activity, FragmentNavigationContainerActivity::class.java).setAction("changeEmailFeature")).setup().get()
        val current = { change.findViewById<TextView>(R.id.change_email_current_email)?.text?.toString() }
        val deadline = System.currentTimeMillis() + 20_000
        while (current() != "user@example.com" && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals("user@example.com", current())
    }
}
