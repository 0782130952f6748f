package accountserver

import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.safetynet.SafetyNet
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.KeyValueRepository
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.app.auth.SignUpPresenter
import com.server.auditor.ssh.client.app.remote.CallbackDispatcher
import com.server.auditor.ssh.client.interactors.auth.SignUpSrpPresenter
import com.server.auditor.ssh.client.security.CryptoUtils
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.util.ReflectionHelpers
import java.lang.reflect.Proxy
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The local account server of a test: started on 127.0.0.1 with the app pointed at it ("auth.grpc.target",
 * "sync.api.url"), then stopped and the app's settings cleared. A JUnit rule, or for one test `start()` and `close()`.
 */
class AccountServerRule : ExternalResource(), AutoCloseable {
    lateinit var server: AccountServer
        private set
    val accounts: Accounts get() = server.accounts

    public override fun before() {
        start()
    }

    public override fun after() = close()

    fun start(): AccountServerRule {
        server = AccountServer.start("127.0.0.1")
        System.setProperty("auth.grpc.target", server.grpcTarget())
        System.setProperty("sync.api.url", server.restUrl())
        return this
    }

    override fun close() {
        System.clearProperty("auth.grpc.target")
        System.clearProperty("sync.api.url")
        // A Pro sign-in's request for the account password goes with the account.
        TermiusApplication.resetSession(false)
        // The messages' forced-action ids are kept by the locator's store, which outlasts the test's app: they go too.
        ReflectionHelpers.getField<KeyValueRepository>(ServiceLocator.instance.navigationStore, "keyValueRepository").edit()
            .remove("key_notifications_forced_action_ids").apply()
        server.close()
    }

    /**
     * [email]'s account on the server, with its API key on this device as a sign-in leaves it. With a [password], the
     * server checks that typed password (SRP) as the sign-in screens send it.
     */
    @JvmOverloads
    fun signIn(email: String = "user@example.com", password: String? = null, loggedIn: Boolean = true): Accounts.Account {
        val verifier = password?.let { CallbackDispatcher().apply { checkSession("id-1", typed(it), SALT) }.sessionToken() } ?: "0abc"
        val account = server.accounts.create(email, "id-1", Base64.encodeToString(SALT, Base64.NO_WRAP), verifier)
        ApiKey(email, account.apiKey, "c2FsdA==", "aG1hYw==").saveApiKey(AppSettings.getInstance().keyValueStorage)
        if (loggedIn) AppSettings.getInstance().setLoggedIn(true)
        return account
    }

    /** The signed-in account of [signIn] with sync on, as a device that keeps its data in the cloud. */
    @JvmOverloads
    fun signInWithSync(email: String = "user@example.com", password: String? = null): Accounts.Account =
        signIn(email, password).also { AppSettings.getInstance().setSyncEnabled(true) }

    /** Signs [email] up through the app's SRP sign-up; returns the name of the callback that answered. */
    fun signUp(email: String, password: ByteArray): String {
        val answer = CountDownLatch(1)
        var name = ""
        val callback = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SignUpSrpPresenter.SignUpCallback::class.java)) { _, method, _ ->
            name = method.name
            answer.countDown()
            null
        } as SignUpSrpPresenter.SignUpCallback
        runBlocking { SignUpSrpPresenter(SignUpPresenter(), CallbackDispatcher(), callback).startSignUp(email, password, captcha(), null, true) }
        assertTrue(answer.await(20, TimeUnit.SECONDS))
        return name
    }

    companion object {
        /** The account's salt on the server. */
        @JvmField
        val SALT = "account salt".toByteArray()

        /** A captcha solved through the SafetyNet stand-in, as the sign-up screen gets its token. */
        @JvmStatic
        fun captcha(): String = SafetyNet.getClient(ApplicationProvider.getApplicationContext()).verifyWithRecaptcha("").result.tokenResult

        /** A typed password as the screens hand it on: the hex of its bytes. */
        @JvmStatic
        fun typed(password: String): ByteArray = CryptoUtils.charsToBytes(CryptoUtils.bytesToHexChars(password.toByteArray()))
    }
}
