/*
 * The test drives two-factor set-up end to end against the account server rule. A security token
 * is obtained with the password, and a TOTP secret is requested with that token. The copy-code
 * presenter hands on a token, and the enable presenter confirms with a code computed from the
 * secret. A profile refresh must report two-factor as enabled, and the disable presenter must
 * refuse a wrong code before accepting the right one. Each step's effect is checked against
 * totpSecret on the server's account record. Views are proxies that log each call. awaitCall waits
 * for one named call, returns its arguments and clears the log.
 */
package com.server.auditor.ssh.client.presenters.totp

import accountserver.AccountServerRule
import accountserver.Accounts
import android.os.Looper
import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.app.auth.SecurityTokenPresenter
import com.server.auditor.ssh.client.app.remote.CallbackDispatcher
import com.server.auditor.ssh.client.interactors.auth.ObtainSecurityTokenInteractor
import com.server.auditor.ssh.client.interactors.auth.ObtainSecurityTokenInteractor.ObtainSecurityTokenResult
import com.server.auditor.ssh.client.interactors.profile.UserProfileInteractor
import com.server.auditor.ssh.client.login.DisableTwoFactorAuthView
import com.server.auditor.ssh.client.login.EnableTwoFactorAuthView
import com.server.auditor.ssh.client.login.TwoFactorCopyCodeView
import kotlinx.coroutines.runBlocking
import com.google.common.io.BaseEncoding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.time.Duration
import java.time.Instant

/** Two-factor set-up with an authenticator app, and turning it off, against the local account server. */
@RunWith(RobolectricTestRunner::class)
class TwoFactorSetUpTest {
    @get:Rule
    val server = AccountServerRule()
    /**
     * The rule's record of the signed-in account, set before each test; assertions read its
     * totpSecret to see what the server holds.
     */
    private lateinit var account: Accounts.Account
    private val calls = mutableListOf<Pair<String, Array<Any?>?>>()
    /**
     * Keeps a strong reference to every proxy made by view(), so a proxy passed inline, as for the
     * profile refresh, stays reachable for the whole test.
     */
    private val views = mutableListOf<Any>()
    // The password as the password screen hands it on: hex of its UTF-8 bytes ("secret").
    private val password = "736563726574".toByteArray()

    @Before
    fun signedIn() {
        account = server.signIn("me@example.com", "secret", loggedIn = false)
    }

    /**
     * Builds a proxy for interface V. hashCode, equals and toString answer by identity. Every
     * other method is logged with its arguments and returns null, so only view methods without a
     * result fit.
     */
    private inline fun <reified V> view(): V = (Proxy.newProxyInstance(javaClass.classLoader, arrayOf(V::class.java)) { proxy, method, args ->
        when (method.name) {
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args!![0]
            "toString" -> "view"
            else -> calls.add(method.name to args).let { null }
        }
    } as V).also { views.add(it as Any) }

    /**
     * Pumps the looper in 20 ms steps for up to 30 s until a call with this name is logged. It
     * then returns the first such call's arguments, or throws an AssertionError listing the names
     * logged. Because the log is cleared afterwards, waiting again for the same name needs a new
     * call.
     */
    private fun awaitCall(name: String): Array<Any?>? {
        val deadline = System.currentTimeMillis() + 30_000
        while (calls.none { it.first == name } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        return (calls.firstOrNull { it.first == name } ?: throw AssertionError("no $name in ${calls.map { it.first }}")).second.also { calls.clear() }
    }

    /**
     * Passes a copy of the password bytes, so the field is unaffected by what the interactor does
     * with its array. A result other than Success fails the cast.
     */
    private fun securityToken() = (runBlocking {
        ObtainSecurityTokenInteractor(SecurityTokenPresenter(), CallbackDispatcher()).obtainSecurityToken(password.copyOf(), account.apiKey)
    } as ObtainSecurityTokenResult.Success).token

    /**
     * The current code for the base32 secret, computed with the rule's TOTP at the present Unix
     * second.
     */
    private fun authenticatorCode(base32Secret: String) = Accounts.totp(BaseEncoding.base32().decode(base32Secret), Instant.now().epochSecond)

    @Test
    fun theAuthenticatorsCodeTurnsTwoFactorOnAndOff() {
        val token = securityToken()
        // The response body is a map holding email, secret and issuer; a null response body fails
        // the test at !!.
        val secret = runBlocking { ServiceLocator.instance.profileViewer.requestTotpSecret(token) }!!.body()!!
        assertEquals("me@example.com", secret["email"])

        TwoFactorCopyCodePresenter(token, secret["secret"]!!, secret["issuer"]!!, secret["email"]!!).apply {
            attachView(view<TwoFactorCopyCodeView>())
            onContinueButtonClicked()
        }
        // Takes the first argument of continueWithToken, the token the enable presenter needs.
        val (continuedWith) = awaitCall("continueWithToken")!!
        EnableTwoFactorAuthPresenter(continuedWith as String).apply {
            attachView(view<EnableTwoFactorAuthView>())
            onTwoFactorCodeEntered(authenticatorCode(secret["secret"]!!))
            onConfirmButtonClicked()
        }
        awaitCall("showSuccess")
        assertNotNull(account.totpSecret)

        // The profile shows what the account server says, not only what this device stored.
        val settings = AppSettings.getInstance()
        // With the stored flag cleared first, the enabled callback can only come from the server's
        // answer.
        settings.insensitiveKeyValueRepository.edit().putBoolean(UserProfileInteractor.KEY_TWO_FACTOR_ENABLED, false).apply()
        UserProfileInteractor(settings, settings.insensitiveKeyValueRepository, App.getInstance().sshKeyDBAdapter, view()).updateAccount()
        awaitCall("on2faStatusEnabled")

        DisableTwoFactorAuthPresenter(securityToken()).apply {
            attachView(view<DisableTwoFactorAuthView>())
            // Uses "000000", or "111111" when the current code happens to be "000000", so the
            // first attempt can never match.
            onTwoFactorCodeEntered(if (authenticatorCode(secret["secret"]!!) == "000000") "111111" else "000000")
            onConfirmButtonClicked()
            awaitCall("showError")
            // The refused attempt leaves the secret on the server.
            assertNotNull(account.totpSecret)
            onTwoFactorCodeEntered(authenticatorCode(secret["secret"]!!))
            onConfirmButtonClicked()
        }
        awaitCall("showDisableSuccess")
        assertNull(account.totpSecret)
    }
}
