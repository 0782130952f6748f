package com.server.auditor.ssh.client.navigation.auth

import accountserver.AccountServer
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.common.api.Status
import com.google.android.gms.safetynet.SafetyNetApi
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.fragments.loginregistration.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Signing up from the sign-up screen against the local account server. */
@RunWith(RobolectricTestRunner::class)
class RegistrationTest {
    private lateinit var server: AccountServer

    @Before
    fun startServer() {
        server = AccountServer.start("127.0.0.1")
        System.setProperty("auth.grpc.target", server.grpcTarget())
        System.setProperty("sync.api.url", server.restUrl())
    }

    @After
    fun stopServer() {
        System.clearProperty("auth.grpc.target")
        System.clearProperty("sync.api.url")
        server.close()
    }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun signUpCreatesTheAccountAndOpensTheSuccessScreen() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), LoginActivity::class.java)
            .setAction(LoginActivity.REGISTRATION_FLOW_ACTION).putExtra("needTrialAccount", false)
        val activity = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.login_nav_host) as NavHostFragment
        activity.findViewById<EditText>(R.id.edit_text_login).setText("new@example.com")
        activity.findViewById<EditText>(R.id.edit_text_password).setText("violet tractor 7 quietly sings")
        val register = activity.findViewById<android.view.View>(R.id.login_button)
        idleUntil { register.isEnabled }
        register.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // No Play services here: the captcha's token reaches the screen as its success listener hands it on.
        val token = object : SafetyNetApi.RecaptchaTokenResult {
            override fun getTokenResult() = "captcha-token"
            override fun getStatus() = Status.RESULT_SUCCESS
        }
        val registration = navHost.childFragmentManager.primaryNavigationFragment as Registration
        RegistrationSafetyNetSuccessListener(registration).onSuccess(SafetyNetApi.RecaptchaTokenResponse().apply { setResult(token) })
        idleUntil { navHost.navController.currentDestination?.id == R.id.freeSuccessScreen }

        assertNotNull(server.accounts.byEmail("new@example.com"))
        assertEquals(R.id.freeSuccessScreen, navHost.navController.currentDestination?.id)
    }
}
