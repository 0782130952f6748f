/*
 * measure runs the interactor once for a password and returns the names of the score and
 * breach-check callbacks, in call order. The password reaches the interactor as bytes that
 * CryptoUtils builds from its hex characters, along with a one-entry list holding an email
 * address. The test expects each password to produce one score callback and one breach-check
 * callback.
 */
package com.server.auditor.ssh.client.app.interactor

import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.data.repositories.AuthRepository
import com.server.auditor.ssh.client.security.CryptoUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

/** The sign-up screens' password rule: a guessable password is weak, a strong one unlocks the breach check. */
@RunWith(RobolectricTestRunner::class)
class PasswordStrengthInteractorTest {
    private fun measure(password: String): List<String> {
        val calls = mutableListOf<String>()
        // A dynamic Proxy implements the callback interface without writing every method. It
        // records each method name and returns null.
        val callback = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PasswordStrengthInteractor.PasswordStrengthCallback::class.java)) { _, method, _ ->
            calls.add(method.name)
            null
        } as PasswordStrengthInteractor.PasswordStrengthCallback
        runBlocking {
            PasswordStrengthInteractor(callback, Dispatchers.IO, AuthRepository(AppSettings.getInstance()))
                .measurePasswordStrength(CryptoUtils.charsToBytes(CryptoUtils.bytesToHexChars(password.toByteArray())), listOf("user@example.com"))
        }
        // Other callbacks are filtered out, so the assertions depend only on these four and their
        // order.
        return calls.filter { it in setOf("onWeakScore", "onMatchRequiredScore", "onHibpCheckingIsAvailable", "onHibpCheckingIsNotAvailable") }
    }

    @Test
    fun weakAndStrongPasswords() {
        assertEquals(listOf("onWeakScore", "onHibpCheckingIsNotAvailable"), measure("password1"))
        assertEquals(listOf("onMatchRequiredScore", "onHibpCheckingIsAvailable"), measure("quartz-lantern-Ripple-97-oxide"))
    }
}
