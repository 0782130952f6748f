/*
 * Tests password reset and both single sign-on interactors against the account server that
 * AccountServerRule provides, reached through the ServiceLocator's apiClient with Dispatchers.IO
 * repositories. Every callback interface is a dynamic proxy built by recorder, which appends each
 * invoked method as a "name(args)" string to calls. The interactors run inside runBlocking, and
 * the tests assume every callback has been recorded once that returns. Each test then compares the
 * full, ordered list of callback strings.
 */
package com.server.auditor.ssh.client.interactors.auth

import accountserver.AccountServerRule
import com.google.gson.Gson
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.repositories.api.SsoRepository
import com.server.auditor.ssh.client.repositories.auth.AuthTokenRepository
import com.server.auditor.ssh.client.repositories.auth.DomainSsoRepository
import com.server.auditor.ssh.client.repositories.auth.EnterpriseRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

/** Password reset and enterprise single sign-on as the sign-in screens ask them of the local account server. */
@RunWith(RobolectricTestRunner::class)
class ForgotPasswordAndEnterpriseSsoTest {
    @get:Rule
    val server = AccountServerRule()
    private val calls = mutableListOf<String>()

    /**
     * reified T lets T::class.java name the callback interface. The handler returns null for every
     * method, which suits callbacks returning Unit or void.
     */
    private inline fun <reified T> recorder(): T = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, args ->
        calls.add(method.name + (args?.joinToString(",", "(", ")") ?: "()"))
        null
    } as T

    private fun resetPassword(email: String) = runBlocking {
        // recorder() infers its interface from the interactor's parameter type.
        ResetPasswordInteractor(DomainSsoRepository(ServiceLocator.instance.apiClient, Dispatchers.IO), recorder()).resetPassword(email)
    }

    @Test
    fun resetIsTakenForAnAccountsEmailAndRefusedForAnUnknownOne() {
        // Only the first account's e-mail is later asked for a reset.
        server.accounts.create("user@example.com", "id-1", "c2FsdA==", "0abc")

        resetPassword("user@example.com")
        resetPassword("nobody@example.com")

        // One callback per reset, in call order: success for the known e-mail, then the server's
        // refusal message for the unknown one.
        assertEquals(listOf("onResetPasswordSuccess()", "onResetPasswordFailed(No account with this e-mail)"), calls)
    }

    @Test
    fun singleSignOnAnswersNotAvailable() {
        val locator = ServiceLocator.instance
        val interactor = EnterpriseSsoInteractor(
            AuthTokenRepository(locator.apiClient, Dispatchers.IO, Gson()),
            EnterpriseRepository(locator.apiClient, Dispatchers.IO, Gson()),
            recorder()
        )

        // Three calls in sequence produce three failures, each carrying the same "not available"
        // message.
        runBlocking {
            interactor.startEnterpriseSso("user@example.com")
            interactor.processEnterpriseSsoData("one-time-code")
            SsoInteractor(SsoRepository(locator.apiClient, Dispatchers.IO, Gson()), recorder()).startSso("google-token", "user@example.com", 1)
        }

        assertEquals(
            listOf(
                "onFailedDomainSsoAuthUrl(Single sign-on is not available)",
                "onFailedSsoDomainToken(Single sign-on is not available)",
                "onFirebaseDetectActionFailed(Single sign-on is not available)"
            ),
            calls
        )
    }
}
