/*
 * generate runs key generation for an ApiKey with a fixed password byte string. It waits for
 * either the success callback or an error message. One test uses a server-created account and
 * expects keys stored locally and in the server profile, plus a working seal-and-open round trip
 * with the personal keys. The other test uses an API key the server does not know and expects no
 * encryption key stored.
 */
package com.server.auditor.ssh.client.security

import accountserver.AccountServerRule
import android.os.Looper
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Setting up end-to-end encryption after sign-in, against the local account server. */
@RunWith(RobolectricTestRunner::class)
class EncryptionHelperTest {

    @get:Rule
    val server = AccountServerRule()

    /**
     * Calls generateEncryption with the password bytes and 0, and records "stored" on success or
     * the error message on failure. It pumps the looper every 20 ms for up to 20 s, returning null
     * if neither callback ran.
     */
    private fun generate(apiKey: ApiKey): String? {
        var outcome: String? = null
        EncryptionHelper().generateEncryption(apiKey, "70617373776f7264".toByteArray(), 0,
            { outcome = "stored" }, object : EncryptionHelper.ErrorCallback {
                override fun onError(message: String) {
                    outcome = message
                }
            })
        val deadline = System.currentTimeMillis() + 20000
        while (outcome == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return outcome
    }

    @Test
    fun newAccountGetsAPersonalKeySetStoredHereAndOnTheServer() {
        val account = server.accounts.create("user@example.com", "id-1", "c2FsdA==", "0abc")
        // The ApiKey carries the key the server created for this account, so the server accepts
        // the uploads.
        val outcome = generate(ApiKey("user@example.com", account.apiKey, "c2JsnDOngXMyZKg1d5YikY==", "aG5wX6faPCSzeNUajR2oVi=="))

        assertEquals("stored", outcome)
        val settings = AppSettings.getInstance()
        assertNotNull(settings.personalPublicKey)
        assertNotNull(settings.encryptionKey)
        // On the server side, the uploaded key set is found in the account's profile under this
        // key.
        assertTrue(account.profile.containsKey("account/key-set/"))

        val helper = EncryptionHelper()
        // Sealing with the personal keys and opening again must return the same bytes, showing
        // that the stored keys form a working pair.
        val sealed = helper.encryptWithPersonalKeys("secret".toByteArray())!!
        assertArrayEquals("secret".toByteArray(), helper.decryptWithPersonalKeys(sealed))
    }

    @Test
    fun rejectedDeviceKeyStoresNothing() {
        // This key matches no account on the server, so generation fails at one of its steps and
        // reports it through the error callback.
        val outcome = generate(ApiKey("user@example.com", "unknown-key", "c2JsnDOngXMyZKg1d5YikY==", "aG5wX6faPCSzeNUajR2oVi=="))

        assertTrue(outcome!!.startsWith("Error at the step"))
        // After the failure no encryption key is left on the device.
        assertNull(AppSettings.getInstance().encryptionKey)
    }
}
