/*
 * Tests sign-up and e-mail/password sign-in against the account server that AccountServerRule
 * provides. Sign-up goes through server.signUp. login builds a LoginInteractor from real
 * repositories, storage and crypto helpers taken from the App and AppSettings singletons, plus a
 * proxy callback that records each method name with its arguments. It then waits for the first
 * callback while running the main looper, because the CoroutineBridge is given Dispatchers.Main.
 * The tests check the callback name and, on success, that the returned API key is the one the
 * server holds.
 */
package com.server.auditor.ssh.client.interactors.auth

import accountserver.AccountServerRule
import android.os.Looper
import com.google.gson.Gson
import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import com.server.auditor.ssh.client.app.auth.GenericLoginPresenter
import com.server.auditor.ssh.client.app.remote.ApiKeyStorage
import com.server.auditor.ssh.client.app.remote.CallbackDispatcher
import com.server.auditor.ssh.client.app.remote.CoroutineBridge
import com.server.auditor.ssh.client.app.remote.CryptoHelper
import com.server.auditor.ssh.client.repositories.auth.CredentialsRepository
import com.server.auditor.ssh.client.repositories.device.AuthStorage
import com.server.auditor.ssh.client.repositories.localdata.LocalDataCounterRepository
import com.server.auditor.ssh.client.synchronization.api.models.MobileDeviceHelper
import com.server.auditor.ssh.client.synchronization.api.models.user.AuthResponseModel
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Sign-up and sign-in with e-mail and password (SRP over gRPC) against the local account server. */
@RunWith(RobolectricTestRunner::class)
class LoginInteractorTest {
    @get:Rule
    val server = AccountServerRule()
    /**
     * Arguments are kept as the raw array, so a test can read the AuthResponseModel passed to
     * onLoggedIn.
     */
    private val calls = mutableListOf<Pair<String, Array<Any?>?>>()

    private fun login(email: String, password: String) {
        val settings = AppSettings.getInstance()
        val app = App.getInstance()
        // Released by the first callback only. Later callbacks are still recorded but are not
        // waited for.
        val answered = CountDownLatch(1)
        val callback = Proxy.newProxyInstance(
            javaClass.classLoader, arrayOf(LoginInteractor.LoginCallback::class.java)
        ) { _, method, args ->
            calls.add(method.name to args)
            // Every callback counts down, so a failure ends the wait as quickly as a success.
            answered.countDown()
            null
        } as LoginInteractor.LoginCallback
        val interactor = LoginInteractor(
            GenericLoginPresenter(),
            CredentialsRepository(SyncRestInterfaceProvider { null }, Dispatchers.IO, Gson()),
            LocalDataCounterRepository(
                Dispatchers.IO, app.groupDBAdapter, app.hostDBAdapter, app.knownHostsDBAdapter,
                app.pfRulesDBAdapter, app.sshConfigDBAdapter, app.identityDBAdapter, app.sshKeyDBAdapter,
                app.tagDBAdapter, app.tagHostDBAdapter, app.telnetConfigDBAdapter, app.lastConnectionDBAdapter
            ),
            CallbackDispatcher(),
            ApiKeyStorage(),
            AuthStorage(MobileDeviceHelper(), settings.keyValueStorage),
            CryptoHelper(settings.keyValueStorage, settings),
            CoroutineBridge(AnalyticsTracker.getInstance(), Dispatchers.Main),
            callback
        )
        runBlocking {
            // Kotlin's toByteArray encodes the password as UTF-8.
            interactor.startGrpcLogin(LoginInteractor.AuthenticationCredentials(email, password.toByteArray()))
        }
        // Waits in 50 ms slices for at most 20 000 ms. Between slices it idles the main looper so
        // work posted to Dispatchers.Main can run. A timeout throws nothing; the test's assertions
        // on calls fail instead.
        val deadline = System.currentTimeMillis() + 20_000
        while (!answered.await(50, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun signUpCreatesTheAccountOnceAndLogInUsesItsKey() {
        // server.signUp answers with the callback name. A second sign-up for the same e-mail is
        // refused, even with a different password.
        assertEquals("onSignUpSuccess", server.signUp("user@example.com", "secret pw".toByteArray()))
        assertEquals("onSignUpUserAlreadyExists", server.signUp("user@example.com", "other".toByteArray()))
        login("user@example.com", "secret pw")
        // single() also fails if anything other than exactly one callback was recorded.
        assertEquals("onLoggedIn", calls.single().first)
        val response = calls.single().second!![0] as AuthResponseModel
        // The key handed to the app must match the one stored for the account on the server.
        assertEquals(server.accounts.byEmail("user@example.com").apiKey, response.apiKey!!.key)
        assertEquals("user@example.com", response.email)
    }

    @Test
    fun wrongPasswordAndUnknownEmailAreRefused() {
        assertEquals("onSignUpSuccess", server.signUp("user@example.com", "secret pw".toByteArray()))
        login("user@example.com", "wrong")
        // A wrong password yields exactly one callback.
        assertEquals("onSignInInvalidCredentials", calls.single().first)
        // Cleared so the second login is judged on its own callbacks.
        calls.clear()
        login("nobody@example.com", "secret pw")
        // last() rather than single(), so any earlier callbacks for the unknown e-mail are not
        // checked.
        assertEquals("onLoginError", calls.last().first)
    }
}
