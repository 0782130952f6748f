/*
 * Drives the e-mail change, password change and two-factor sign-in presenters against a local
 * account server that the rule provides for each test. Every view is a dynamic proxy that logs
 * command names and raw arguments into one shared list. awaitCall runs the main looper and waits
 * in real time until a named command appears, because server calls take real time. Tests then
 * check the server's account record, the stored API key, or a security token obtained with a given
 * password.
 */
package com.server.auditor.ssh.client.presenters

import accountserver.AccountServerRule
import accountserver.Accounts
import android.os.Looper
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.auth.SecurityTokenPresenter
import com.server.auditor.ssh.client.app.remote.CallbackDispatcher
import com.server.auditor.ssh.client.interactors.auth.ObtainSecurityTokenInteractor
import com.server.auditor.ssh.client.views.ChangePasswordView
import kotlinx.coroutines.runBlocking
import com.server.auditor.ssh.client.login.ChangeEmailView
import com.server.auditor.ssh.client.login.HostPickCallback
import com.server.auditor.ssh.client.contracts.auth.Login2faAuthResponseModel
import com.server.auditor.ssh.client.contracts.auth.LoginRequireTwoFactorCodeView
import com.server.auditor.ssh.client.presenters.auth.LoginRequireTwoFactorCodePresenter
import moxy.MvpView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.time.Duration
import java.time.Instant

/** Two-factor sign-in, e-mail and password changes, with the account password and, when two-factor is on, its code, against the local account server. */
@RunWith(RobolectricTestRunner::class)
class AccountSecurityTest {
    @get:Rule
    val server = AccountServerRule()
    private lateinit var account: Accounts.Account
    private val calls = mutableListOf<Pair<String, Array<Any?>?>>()
    // The password as the screen hands it on: hex of its UTF-8 bytes ("secret").
    private val password = "736563726574".toByteArray()

    @Before
    fun signedIn() {
        // Each test starts from the account the server returns here, under the old address. The
        // new_crypto_set preference is set before any presenter is created.
        account = server.signIn("old@example.com", "secret", loggedIn = false)
        AppSettings.getInstance().preferences.edit().putBoolean("new_crypto_set", true).apply()
    }

    // Moxy holds attached views weakly; the test keeps them, as a screen would, so no collection drops a command.
    private val views = mutableListOf<MvpView>()

    /**
     * Builds a proxy for the interface V and answers Object methods with identity. Every other
     * call is logged with its argument array, which is null for commands without arguments.
     */
    private inline fun <reified V : MvpView> view(): V = (Proxy.newProxyInstance(javaClass.classLoader, arrayOf(V::class.java)) { proxy, method, args ->
        when (method.name) {
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args!![0]
            "toString" -> "view"
            else -> calls.add(method.name to args).let { null }
        }
    } as V).also { views.add(it) }

    /**
     * Polls for up to 30 s; each round advances the main looper 20 ms on its clock, then sleeps 20
     * ms of real time. Returns the arguments of the first logged call with one of the names, not
     * the latest, or fails with the whole log so an unexpected branch is visible.
     */
    private fun awaitCall(vararg names: String): Array<Any?>? {
        val deadline = System.currentTimeMillis() + 30_000
        while (calls.none { it.first in names } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        return (calls.firstOrNull { it.first in names } ?: throw AssertionError("no ${names.toList()} in ${calls.map { it.first + it.second?.toList() }}")).second
    }

    private fun confirm(newEmail: String) = ChangeEmailPresenter().apply {
        attachView(view<ChangeEmailView>())
        // The user types once the screen shows the current e-mail.
        awaitCall("showCurrentEmail")
        onEmailEntered(newEmail)
        // A copy is passed so the test's own array stays as it was, whatever the presenter does
        // with the one it gets.
        onPasswordEntered(password.copyOf())
        onConfirmButtonClicked()
    }

    @Test
    fun theEmailChangesWithTheAccountPassword() {
        confirm("new@example.com")

        awaitCall("showSuccess")
        // The server finds the same account under the new address, and the locally kept API key
        // carries that address as its username.
        assertEquals(account, server.accounts.byEmail("new@example.com"))
        assertEquals("new@example.com", AppSettings.getInstance().apiKey!!.username)
    }

    @Test
    fun aRefusedEmailChangeEndsItsProgressWithTheError() {
        ChangeEmailPresenter().apply {
            attachView(view<ChangeEmailView>())
            awaitCall("showCurrentEmail")
            onEmailEntered("new@example.com")
            // A hex password other than the account's, so the change is refused.
            onPasswordEntered("77726F6E67".toByteArray())
            onConfirmButtonClicked()
        }

        awaitCall("showEmailError", "showPasswordError")
        // Whichever field the error lands on, the latest progress command must be the hide.
        assertEquals("hideProgress", calls.last { it.first.endsWith("Progress") }.first)
    }

    @Test
    fun withTwoFactorOnTheChangeWaitsForTheCode() {
        account.totpSecret = "authenticator secret".toByteArray()
        confirm("new@example.com")

        // With two-factor on, the change stops at the TOTP error, whose arguments are the e-mail
        // and password hex the code step needs, and the server keeps the old address.
        val (email, passwordHex) = awaitCall("showTotpError")!!
        assertEquals("old@example.com", account.email)

        ChangeEmailRequireTwoFactorCodePresenter(email as String, (passwordHex as String).toByteArray()).apply {
            attachView(view<HostPickCallback>())
            // The code is computed from the account's secret at the current second.
            onTwoFactorCodeEntered(Accounts.totp(account.totpSecret, Instant.now().epochSecond))
            onConfirmButtonClicked()
        }
        awaitCall("showSuccess")
        assertNotNull(server.accounts.byEmail("new@example.com"))
        assertTrue(calls.none { it.first == "showErrorMessage" })
    }

    private fun changePassword(oldPassword: ByteArray, newPassword: ByteArray) = ChangePasswordPresenter().apply {
        attachView(view<ChangePasswordView>())
        onOldPasswordEntered(oldPassword)
        onNewPasswordEntered(newPassword)
        onConfirmButtonClicked()
    }

    private fun securityToken(password: ByteArray) = runBlocking {
        ObtainSecurityTokenInteractor(SecurityTokenPresenter(), CallbackDispatcher()).obtainSecurityToken(password, account.apiKey)
    }

    @Test
    fun theNewPasswordProvesTheAccountAfterTheChange() {
        val newPassword = "6E65772070617373".toByteArray()
        // Copies are passed so newPassword still holds its bytes for the token checks below.
        changePassword(password.copyOf(), newPassword.copyOf())

        awaitCall("showSuccess")
        assertTrue(securityToken(newPassword) is ObtainSecurityTokenInteractor.ObtainSecurityTokenResult.Success)
        assertTrue(securityToken(password) !is ObtainSecurityTokenInteractor.ObtainSecurityTokenResult.Success)
    }

    @Test
    fun aWrongCurrentPasswordOrAMissingCodeLeavesThePasswordAsItWas() {
        val verifier = account.verifier
        // A wrong current password is reported through the new-password error command.
        changePassword("77726F6E67".toByteArray(), "6E65772070617373".toByteArray())
        awaitCall("showNewPasswordError")

        account.totpSecret = "authenticator secret".toByteArray()
        changePassword(password.copyOf(), "6E65772070617373".toByteArray())
        // With two-factor on and the right current password, the change waits for the code. The
        // arguments are both passwords as the hex text the screen handed on.
        val (oldHex, newHex) = awaitCall("showOtpError")!!
        assertEquals(String(password), oldHex)
        assertEquals("6E65772070617373", newHex)
        // The verifier taken before both attempts is unchanged, so neither attempt changed the
        // password.
        assertEquals(verifier, account.verifier)
    }

    @Test
    fun signInWithTwoFactorTakesTheCurrentCode() {
        account.totpSecret = "authenticator secret".toByteArray()
        LoginRequireTwoFactorCodePresenter("old@example.com", password.copyOf(), null, null).apply {
            attachView(view<LoginRequireTwoFactorCodeView>())
            onTwoFactorCodeEntered(Accounts.totp(account.totpSecret, Instant.now().epochSecond))
            onConfirmButtonClicked()
        }
        // Any of these outcomes ends the wait. If an error command comes first, its argument is
        // not a response model and the cast fails the test.
        val (model) = awaitCall("proceedToLogin", "showInvalidCode", "showErrorMessage", "showCodeError", "showDefaultError")!!
        assertEquals(account.apiKey, (model as Login2faAuthResponseModel).authResponseModel.apiKey!!.key)
    }
}
